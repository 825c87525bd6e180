/*
 * Declares the order calls a pay screen triggers: fetching an order serial number, with or without
 * paying, plus two post-payment activation requests.
 */
package com.dordavia.dldd.presenter.order;

import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.http.parm.MembershipParm;
import com.dordavia.dldd.http.parm.OpenGreenLoadApplyParm;

/**
 * 订单相关
 */

public interface OrderPresenter {

    void getOrderSerialNumber(GetOrderSerialNumberParm params);

    void getOrderSerialNumberWithoutPay(GetOrderSerialNumberParm params);

    void openApplyGreenLoad(OpenGreenLoadApplyParm parm);

    void openMembership(MembershipParm parm);
}
