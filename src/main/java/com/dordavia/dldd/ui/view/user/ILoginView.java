package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.bean.User;

/**
 * Login view (not an IBaseVIew: its implementations have no showToast).
 */
public interface ILoginView {

    /**
     * The flag tells whether the user must still supply profile info.
     */
    void loginSuccess(User user, boolean needSupplyUserInfo);

    void loginError(String message);

    String getInputPhone();

    String getInputPassword();

    String getInputCode();

    /**
     * Progress is shown through the view itself.
     */
    void showProgress();

    void hideProgress();

}
