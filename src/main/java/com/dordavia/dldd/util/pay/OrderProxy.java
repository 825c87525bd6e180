/*
 * Runs one paid order from request to follow-up. An entry method fills a GetOrderSerialNumberParm
 * with the order type's value and description, stores it and asks the presenter for a serial
 * number. The presenter calls back getOrderSerialNumberSuccess, which stores the result and calls
 * gotoPay, and gotoPay hands the payment to PayProxy. After payment succeeds, the order type
 * decides the next step: green-load and membership orders go back to the presenter, whose success
 * callbacks notify PayResultListener, while authorization and play orders notify it directly.
 * Stored request and result fields are shared between calls and callbacks, so each instance
 * follows one order at a time.
 */
package com.dordavia.dldd.util.pay;

import android.app.Activity;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.http.entity.SerialNumberReslut;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.http.parm.MembershipParm;
import com.dordavia.dldd.http.parm.OpenGreenLoadApplyParm;
import com.dordavia.dldd.presenter.order.OrderPresenter;
import com.dordavia.dldd.presenter.order.OrderPresenterImpl;
import com.dordavia.dldd.ui.view.order.IPayView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;

public class OrderProxy implements IPayView {

    private static final String TAG = OrderProxy.class.getSimpleName();

    /**
     * Created with this object as its view, so the presenter's results come back through the
     * IPayView methods below.
     */
    private OrderPresenter mPayPresenter;
    private Activity mActivity;
    /**
     * gotoPay reads money and type from this field when the serial number arrives, so a new
     * request started before then replaces them.
     */
    private GetOrderSerialNumberParm mGetOrderSerialNumberParm;
    /**
     * Set only by openGreenLoadApply and sent again after payment, with the serial number filled
     * in.
     */
    private OpenGreenLoadApplyParm mOpenGreenLoadApplyParm;

    private final int handleType_openGreenLoadApply = 1;
    private final int handleType_openMembership = 2;
    private final int handleType_accountAuthorize = 3;

    private OrderProxy instance;

    public OrderProxy(Activity activity) {
        mActivity = activity;
        mPayPresenter = new OrderPresenterImpl(this);
    }

    public OrderProxy getInstance(Activity activity) {
        if (instance == null) {
            instance = new OrderProxy(activity);
        }
        return instance;
    }

    /**
     * 开通绿色通道，包括支付和申请过程
     */
    public void openGreenLoadApply(OpenGreenLoadApplyParm parm) {
        mOpenGreenLoadApplyParm = parm;
        if (mPayPresenter == null) {
            mPayPresenter = new OrderPresenterImpl(this);
        }
        // Copies only money from the caller's parm. Type is fixed to OpenGreenLoadApply (3), which
        // gotoPay maps back to choose the follow-up.
        mGetOrderSerialNumberParm = new GetOrderSerialNumberParm();
        mGetOrderSerialNumberParm.money = parm.money;
        mGetOrderSerialNumberParm.type = OrderEnum.OrderType.OpenGreenLoadApply.getValue();
        mGetOrderSerialNumberParm.name = OrderEnum.OrderType.OpenGreenLoadApply.getDesc();
        mPayPresenter.getOrderSerialNumber(mGetOrderSerialNumberParm);
    }
    /**
     * 开通会员
     */
    public void openMembership(GetOrderSerialNumberParm parm) {
        // Overwrites whatever type and name the caller set, so every order sent from here pays as
        // OpenMembership (1).
        parm.type = OrderEnum.OrderType.OpenMembership.getValue();
        parm.name = OrderEnum.OrderType.OpenMembership.getDesc();
        mGetOrderSerialNumberParm = parm;
        if (mPayPresenter == null) {
            mPayPresenter = new OrderPresenterImpl(this);
        }
        mPayPresenter.getOrderSerialNumber(parm);
    }
    /**
     * 账号认证
     */
    public void accountAuthorize(float money) {
        GetOrderSerialNumberParm parm = new GetOrderSerialNumberParm();
        parm.type = OrderEnum.OrderType.AccountAuthorize.getValue();
        parm.name = OrderEnum.OrderType.AccountAuthorize.getDesc();
        parm.money = money;
        mGetOrderSerialNumberParm = parm;
        if (mPayPresenter == null) {
            mPayPresenter = new OrderPresenterImpl(this);
        }
        mPayPresenter.getOrderSerialNumber(parm);
    }

    /**
     * Calls mPayPresenter without creating it first. The result goes to
     * getOrderSerialNumberWithoutPaySuccess, which hands the serial number to the listener without
     * starting a payment.
     */
    public void getOrderSerialNumberWithoutPay(GetOrderSerialNumberParm parm) {
        mGetOrderSerialNumberParm = parm;
        mPayPresenter.getOrderSerialNumberWithoutPay(parm);
    }

    private SerialNumberReslut mSerialNumberReslut;
    /**
     * Goes on only when the given number equals the stored result's serial number.
     * getOrderSerialNumberSuccess stores the result first and passes its own number, so the check
     * passes on that path.
     */
    public void gotoPay(String serialNumber) {
        LogUtil.e(TAG, "gotoPay：" + GsonUtil.toJson(mSerialNumberReslut));
        if (mSerialNumberReslut != null && serialNumber.equals(mSerialNumberReslut.serialNumber)) {
            float money = mGetOrderSerialNumberParm.money;
            // The int type is turned into a string and parsed back, so a type outside 1 to 11 is
            // treated as OpenMembership.
            OrderEnum.OrderType orderType = OrderEnum.OrderType.getOrderType("" + mGetOrderSerialNumberParm.type);
            String subject = orderType.getDesc();

            // The amount comes from the stored request, and the type's description is used as the
            // payment subject.
            PayProxy.getInstance().pay(mSerialNumberReslut, money, subject, mActivity, new PayProxy.ResultListener() {

                @Override
                public void onSuccess() {
                    switch (orderType) {
                        case OpenGreenLoadApply:
                            // Reuses the parm kept by openGreenLoadApply; the presenter's success
                            // callback then notifies the listener with a null serial number.
                            mOpenGreenLoadApplyParm.serialNumber = mSerialNumberReslut.serialNumber;
                            mPayPresenter.openApplyGreenLoad(mOpenGreenLoadApplyParm);
                            break;
                        case OpenMembership:
                            MembershipParm membershipParm = new MembershipParm();
                            membershipParm.serialNumber = mSerialNumberReslut.serialNumber;
                            mPayPresenter.openMembership(membershipParm);
                            break;
                        // These three types notify the listener at once with the paid serial
                        // number; payResultListener is not null-checked here, so it must be set
                        // first.
                        case AccountAuthorize:
                        case GoodsAuthorize:
                        case PaidPlay:
                            payResultListener.handleSuccess(mSerialNumberReslut.serialNumber);
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onFail(int code) {
                    // Shows the channel's failure code; handleFail is not called on this path.
                    ToastUtil.showToast("支付失败:" + code);
                }

            });
        } else {
            ToastUtil.showToast("下单异常，序列号不匹配");
        }
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    PayResultListener payResultListener;
    public interface PayResultListener {
        void handleSuccess(String serialNumber);
        void handleFail(String message);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The dialog is shown and hidden on mActivity while presenter requests run.
        DialogUtil.showDialog("请稍后", mActivity);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(mActivity);
    }

    @Override
    public void getOrderSerialNumberSuccess(SerialNumberReslut result) {
        // Stored before gotoPay, because gotoPay compares the serial number against this field.
        mSerialNumberReslut = result;
        gotoPay(result.serialNumber);
    }

    @Override
    public void getOrderSerialNumberFail() {

    }

    @Override
    public void getOrderSerialNumberWithoutPaySuccess(SerialNumberReslut result) {
        mSerialNumberReslut = result;
        // Not null-checked, so setPayResultListener must be called before
        // getOrderSerialNumberWithoutPay.
        payResultListener.handleSuccess(result.serialNumber);
    }

    @Override
    public void openApplyGreenLoadSuccess() {
        if (payResultListener != null) {
            // Green-load and membership completions pass null, not a serial number, to
            // handleSuccess.
            payResultListener.handleSuccess(null);
        }
    }

    @Override
    public void openApplyGreenLoadFail() {

    }

    @Override
    public void openMembershipSuccess() {
        if (payResultListener != null) {
            payResultListener.handleSuccess(null);
        }
    }

    @Override
    public void openMembershipFail() {

    }

}
