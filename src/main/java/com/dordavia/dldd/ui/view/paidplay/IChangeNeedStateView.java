package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after a need state change succeeds.
 */
public interface IChangeNeedStateView extends IBaseVIew {

    /**
     * Called once the need state has changed.
     */
    void onChangeNeedStateSuccess();

}
