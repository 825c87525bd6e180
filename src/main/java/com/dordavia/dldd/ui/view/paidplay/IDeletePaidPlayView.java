package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after a paid-play deletion succeeds.
 */
public interface IDeletePaidPlayView extends IBaseVIew {

    /**
     * Called once the paid play is deleted.
     */
    void deleteSuccess();

}
