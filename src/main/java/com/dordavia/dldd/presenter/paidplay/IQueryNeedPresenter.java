/*
 * Contract for querying the need list, with a user-only flag.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IQueryNeedPresenter {
    void queryNeedList(boolean isOnlyUser);
}
