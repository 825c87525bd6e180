package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after an order state change succeeds.
 */
public interface IChangeOrderStateView extends IBaseVIew {

    /**
     * Called once the order state has changed.
     */
    void onChangeOrderStateSuccess();

}
