package com.dordavia.dldd.ui.view.paidplay;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after a paid play is started or stopped.
 */
public interface IStartOrStopPaidPlayView extends IBaseVIew {

    /**
     * Called once the start or stop has succeeded.
     */
    void onStartOrStopSuccess();

}
