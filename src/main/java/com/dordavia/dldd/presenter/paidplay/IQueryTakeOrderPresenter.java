/*
 * Contract for querying taken orders, with a user-only flag.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IQueryTakeOrderPresenter {
    void queryOrderList(boolean isOnlyUser);
}
