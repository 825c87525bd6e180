/*
 * Contract for blocking another user by that user's id.
 */
package com.dordavia.dldd.presenter.user;

public interface IBlockUserPresenter {

    void blockUser(String blockUserId);
}
