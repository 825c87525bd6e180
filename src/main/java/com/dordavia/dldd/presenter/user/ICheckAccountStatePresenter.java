/*
 * Contract for checking the signed-in account's state with the server.
 */
package com.dordavia.dldd.presenter.user;

public interface ICheckAccountStatePresenter {

    void checkAccountState();
}
