package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after an order deletion succeeds.
 */
public interface IDeleteOrderView extends IBaseVIew {

    /**
     * Called once the order is deleted.
     */
    void deleteSuccess();

}
