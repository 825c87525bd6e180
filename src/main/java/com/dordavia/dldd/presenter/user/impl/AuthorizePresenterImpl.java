/*
 * Authorizes the account in one of two ways. In the paid way, a fee is resolved, a payment flow
 * runs, and then the authorization request is sent. In the invite-code way, the authorization
 * request is sent directly. getAccountAuthorizePayMoney caches the server's fee in mPayResult, and
 * authorizeClick prefers that value over the stored package's fee field, so fetching the fee first
 * makes the payment use the server amount. Both ways end in sendAuthorizeRequest, which marks the
 * locally saved user as authorized on success. IdCardOCRVerify is separate and sets the local
 * user's real-name flag when the server accepts.
 */
package com.dordavia.dldd.presenter.user.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.bean.Apk;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.AccountAuthorizePayResult;
import com.dordavia.dldd.http.parm.AccountAuthorizeParam;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.IdCardOCRVerifyParam;
import com.dordavia.dldd.http.parm.ResponseBaseData;
import com.dordavia.dldd.presenter.user.IAuthorizePresenter;
import com.dordavia.dldd.ui.view.user.IAccountAuthorizeView;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.util.pay.OrderProxy;

public class AuthorizePresenterImpl implements IAuthorizePresenter {

    private IAccountAuthorizeView iAccountAuthorizeView;

    /**
     * Null until getAccountAuthorizePayMoney succeeds, and it stays null if that response's entity
     * is null.
     */
    private AccountAuthorizePayResult mPayResult;

    public AuthorizePresenterImpl(IAccountAuthorizeView iAccountAuthorizeView) {
        this.iAccountAuthorizeView = iAccountAuthorizeView;
    }

    /**
     * authorizeWay 1 takes the payment path, and any other value takes the invite-code path.
     * context is used only to start the payment flow.
     */
    @Override
    public void authorizeClick(Activity context, final int authorizeWay, String inviteCode) {

        //如果是通过支付认证
        if (authorizeWay == 1) {
            // Default amount of 1, used when neither source supplies a usable fee.
            float payMoney = 1;
            Apk apk = ApkUtil.getApkFromSP();
            // Priority is the server fee if it is positive, then the stored package's fee string
            // if it parses to zero or more, then 1. For example, with mPayResult null and the
            // string "0", payMoney becomes 0 and the error toast shows. With "-2", the string is
            // ignored and payMoney stays 1.
            if (mPayResult != null && mPayResult.payMoney > 0) {
                payMoney = mPayResult.payMoney;
            } else if (apk != null && !TextUtils.isEmpty(apk.getAddContentFree())) {
                double v = Double.parseDouble(apk.getAddContentFree());
                if (v >= 0) {
                    payMoney = (float) v;
                }
            }

            //跳转到支付
            if (payMoney > 0) {
                gotoPay(context, payMoney, authorizeWay);
            } else {
                ToastUtil.showToast("支付金额出现异常，请联系客服解决");
            }
        } else {
            // The invite path requires a non-empty code. No serial number is set on this path.
            if (TextUtils.isEmpty(inviteCode)) {
                ToastUtil.showToast("通过邀请码认证时请输入邀请码");
                return;
            }

            AccountAuthorizeParam param = new AccountAuthorizeParam();
            param.authorizeWay = authorizeWay;
            param.inviteCode = inviteCode;
            sendAuthorizeRequest(param);
        }
    }

    @Override
    public void getAccountAuthorizePayMoney() {
        EmptyParam emptyParam = new EmptyParam("CODE0071");
        new HttpClient().sendPost(emptyParam, new ResponseHandler<AccountAuthorizePayResult>() {
            @Override
            public void onStart() {
                super.onStart();
                iAccountAuthorizeView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // Kept for later authorizeClick calls as well as passed to the view.
                mPayResult = getEntity(new TypeToken<AccountAuthorizePayResult>() {
                });
                iAccountAuthorizeView.onGetAuthorizeMoneySuccess(mPayResult);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iAccountAuthorizeView.hideProgress();
            }
        });
    }

    @Override
    public void IdCardOCRVerify(String idCard, String userName) {
        IdCardOCRVerifyParam param = new IdCardOCRVerifyParam();
        param.idCard = idCard;
        param.name = userName;
        new HttpClient().sendPost(param, new ResponseHandler<AccountAuthorizePayResult>() {
            @Override
            public void onStart() {
                super.onStart();
                iAccountAuthorizeView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // Updates the locally saved user so the real-name flag reflects the server's
                // acceptance.
                User user = UserUtil.getUser();
                user.setIsIdCardReal(1);
                UserUtil.saveUserToLocal(user);

                iAccountAuthorizeView.onAuthorizeSuccess();
                iAccountAuthorizeView.showToast("实名认证成功");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iAccountAuthorizeView.hideProgress();
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);


            }
        });
    }

    /**
     * Starts the order for payMoney and then registers the result listener. A successful payment's
     * serial number is sent with the authorization request, together with the original
     * authorizeWay.
     */
    private void gotoPay(Activity context, float payMoney, final int authorizeWay) {
        final OrderProxy proxy = new OrderProxy(context);
        proxy.accountAuthorize(payMoney);
        proxy.setPayResultListener(new OrderProxy.PayResultListener() {
            @Override
            public void handleSuccess(String serialNumber) {
                AccountAuthorizeParam param = new AccountAuthorizeParam();
                param.authorizeWay = authorizeWay;
                param.serialNumber = serialNumber;
                sendAuthorizeRequest(param);
            }

            @Override
            public void handleFail(String errorMsg) {
            }
        });
    }

    /**
     * Shared by both authorization paths. The param carries either the invite code or the payment
     * serial number.
     */
    private void sendAuthorizeRequest(AccountAuthorizeParam param) {
        new HttpClient().sendPost(param, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void onStart() {
                iAccountAuthorizeView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                //认证回调
                iAccountAuthorizeView.onAuthorizeSuccess();
                iAccountAuthorizeView.showToast("账号认证成功");
                //账号认证状态保存至本地
                User tempUser = UserUtil.getUser();
                // The saved account state changes only after the view callback and toast have run.
                tempUser.setAccountstate(UserUtil.AccountState.Authorized.value);
                UserUtil.saveUserToLocal(tempUser);
            }

            @Override
            public void onFailure(String errorMsg) {
                iAccountAuthorizeView.showToast("账号认证失败，服务器异常，但已经支付成功，请联系客服 " + errorMsg);
            }

            @Override
            public void onComplete() {
                iAccountAuthorizeView.hideProgress();
            }
        });
    }
}
