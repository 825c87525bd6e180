/*
 * Cancels the logged-in account by posting CODE0100. On success it shows a toast, logs the user
 * out locally and notifies the view. No progress or failure callbacks are overridden, so only
 * success reaches the view.
 */
package com.dordavia.dldd.presenter.user.impl;

import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.presenter.user.IAccountCancelPresenter;
import com.dordavia.dldd.ui.view.user.IAccountCancelView;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

public class AccountCancelPresenterImpl implements IAccountCancelPresenter {

    private IAccountCancelView iAccountCancelView;

    public AccountCancelPresenterImpl(IAccountCancelView iAccountCancelView) {
        this.iAccountCancelView = iAccountCancelView;
    }

    @Override
    public void accountCancel() {
        // Rejects the call locally when the user is not logged in, so no request is sent.
        if (!UserUtil.isLoginEd()) {
            ToastUtil.showToast("登陆后才能注销账号哦");
            return;
        }
        EmptyParam param = new EmptyParam("CODE0100");
        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                ToastUtil.showToast("注销成功");
                //退出当前登陆账号
                UserUtil.loginOut();
                // The view is notified only after the local logout call has run.
                iAccountCancelView.onAccountCancelSuccess();
            }
        });
    }
}
