/*
 * Contract for querying orders by status, with a user-only flag.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IQueryOrderPresenter {
    void queryOrderList(String status, boolean isOnlyUser);
}
