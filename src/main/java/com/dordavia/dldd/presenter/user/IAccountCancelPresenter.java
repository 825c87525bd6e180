/*
 * Contract for cancelling the signed-in user's account.
 */
package com.dordavia.dldd.presenter.user;

public interface IAccountCancelPresenter {

    void accountCancel();
}
