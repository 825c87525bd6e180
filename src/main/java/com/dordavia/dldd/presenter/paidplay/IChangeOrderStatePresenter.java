/*
 * Contract for sending an order state change described by an OrderStateChangeParam.
 */
package com.dordavia.dldd.presenter.paidplay;

import com.dordavia.dldd.http.parm.OrderStateChangeParam;

public interface IChangeOrderStatePresenter {
    void changeOrderState(OrderStateChangeParam param);
}
