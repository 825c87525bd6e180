package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * Notified of the daily sign-in result.
 */
public interface IUserSignInView extends IBaseVIew {

    /**
     * Carries the server's sign-in message.
     */
    void signInSuccess(String msg);

}
