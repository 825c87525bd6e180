/*
 * Submits a new phone number for the current user and drops calls that ClickUtils judges too fast.
 * On success, the local user copy takes the new number, and the view shows the server's message
 * and then its success callback. Progress is shown for the request, and failure text is shown as a
 * toast.
 */
package com.dordavia.dldd.presenter.user.impl;

import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.EditUserPhoneParam;
import com.dordavia.dldd.presenter.user.IEditUserPhonePresenter;
import com.dordavia.dldd.ui.view.user.IEditUserPhoneView;
import com.dordavia.dldd.util.ClickUtils;
import com.dordavia.dldd.util.UserUtil;

public class EditUserPhonePresenterImpl implements IEditUserPhonePresenter {

    private IEditUserPhoneView iEditUserPhoneView;

    public EditUserPhonePresenterImpl(IEditUserPhoneView iEditUserPhoneView) {
        this.iEditUserPhoneView = iEditUserPhoneView;
    }

    @Override
    public void commit(final String phone) {
        // A call rejected as too fast returns silently, with no request and no feedback.
        if (ClickUtils.isFastClick()) {
            return;
        }

        EditUserPhoneParam param = new EditUserPhoneParam();
        param.phone = phone;
        new HttpClient().sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                //替换当前用户手机号
                User user = UserUtil.getUser();
                // phone is final so the callback stores exactly the submitted value.
                user.setPhone(phone);
                UserUtil.saveUserToLocal(user);
                // Shows the server's response text, errorDec, rather than a fixed success message.
                iEditUserPhoneView.showToast(response.errorDec);

                iEditUserPhoneView.editSuccess();
            }

            @Override
            public void onStart() {
                super.onStart();
                iEditUserPhoneView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iEditUserPhoneView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // The error text reaches the view after the base handler's own failure handling.
                iEditUserPhoneView.showToast(errorMsg);
            }
        });
    }
}
