/*
 * Contract for a single sign-in action that takes no parameters.
 */
package com.dordavia.dldd.presenter.user;

public interface IUserSignInPresenter {

    void signIn();

}
