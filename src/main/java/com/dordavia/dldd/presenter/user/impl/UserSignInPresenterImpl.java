/*
 * Sends a sign-in request with an empty body. On success it passes the reply's errorDec text to
 * the view as the result message and calls CacheUtil to save the current sign-in date; on failure
 * it runs the base handling, then toasts the message with a prefix.
 */
package com.dordavia.dldd.presenter.user.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.user.IUserSignInPresenter;
import com.dordavia.dldd.ui.view.user.IUserSignInView;
import com.dordavia.dldd.util.CacheUtil;

public class UserSignInPresenterImpl implements IUserSignInPresenter {

    private IUserSignInView iUserSignInView;

    public UserSignInPresenterImpl(IUserSignInView iUserSignInView) {
        this.iUserSignInView = iUserSignInView;
    }

    @Override
    public void signIn() {
        EmptyParam param = new EmptyParam("CODE0129");
        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                iUserSignInView.signInSuccess(response.errorDec);
                // The date is saved only on success, after the view is updated.
                CacheUtil.saveCurSignInSuccessDate();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                iUserSignInView.showToast("签到失败：" + msg);
            }
        });
    }
}
