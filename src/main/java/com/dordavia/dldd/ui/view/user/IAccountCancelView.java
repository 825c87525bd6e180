package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified after the account has been cancelled.
 */
public interface IAccountCancelView extends IBaseVIew {

    /**
     * Called once the account has been cancelled.
     */
    void onAccountCancelSuccess();

}
