/*
 * Contract for deleting an order, with a flag for which order list it came from.
 */
package com.dordavia.dldd.presenter.paidplay;

public interface IDeleteOrderPresenter {
    void deleteOrder(String orderId, boolean isMyOrderList);
}
