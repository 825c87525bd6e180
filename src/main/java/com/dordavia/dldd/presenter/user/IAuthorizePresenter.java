/*
 * Contract for authorizing an account by payment or invite code, fetching the authorization fee,
 * and verifying an ID card.
 */
package com.dordavia.dldd.presenter.user;

import android.app.Activity;

public interface IAuthorizePresenter {

    /**
     * 账号认证请求
     */
    void authorizeClick(Activity context, int authorizeWay, String inviteCode);

    /**
     * 获取账号认证支付多少钱
     */
    void getAccountAuthorizePayMoney();

    /**
     * ocr身份证验证
     */
    void IdCardOCRVerify(String idCardNo, String userName);
}
