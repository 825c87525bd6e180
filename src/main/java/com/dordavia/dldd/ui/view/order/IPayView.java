package com.dordavia.dldd.ui.view.order;

import android.app.Activity;
import com.dordavia.dldd.http.entity.SerialNumberReslut;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

/**
 * View driven by the order presenter: order serial numbers, green channel and membership.
 */
public interface IPayView extends IBaseVIew {

    /**
     * Exposes the hosting Activity to the order presenter.
     */
    Activity getActivity();

    void getOrderSerialNumberSuccess(SerialNumberReslut result);

    /**
     * Called when getting a serial number fails.
     */
    void getOrderSerialNumberFail();

    /**
     * Serial-number result for an order that needs no payment.
     */
    void getOrderSerialNumberWithoutPaySuccess(SerialNumberReslut result);

    void openApplyGreenLoadSuccess();

    void openApplyGreenLoadFail();

    void openMembershipSuccess();

    void openMembershipFail();

}
