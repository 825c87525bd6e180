/*
 * Extends IBaseVIew with two success callbacks: one with no data, and onGetAuthorizeMoneySuccess,
 * which passes an AccountAuthorizePayResult.
 */
package com.dordavia.dldd.ui.view.user;

import com.dordavia.dldd.http.entity.AccountAuthorizePayResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * View for account authorization (identity verification).
 */
public interface IAccountAuthorizeView extends IBaseVIew {

    void onAuthorizeSuccess();

    void onGetAuthorizeMoneySuccess(AccountAuthorizePayResult authorizePayResult);

}
