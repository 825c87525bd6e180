/*
 * Contract for a plain login action and three third-party login actions.
 */
package com.dordavia.dldd.presenter.user;

public interface ILoginPresenter {
    void performLoginClick();

    void performQQLoginClick();

    void performWeiXinLoginClick();

    void performWeiboLoginClick();
}
