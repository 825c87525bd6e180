/*
 * Drives a pay screen's order requests and reports each outcome back through IPayView. Both
 * serial-number entry points set mIsGotoPay and may ask the user to choose WeiXin or AliPay in a
 * dialog. Both then share sendGetOrderSerialNumberRequest, whose reply handler reads the flag to
 * pick the success callback. openApplyGreenLoad and openMembership each send one request with the
 * given parameter and show progress while it runs.
 */
package com.dordavia.dldd.presenter.order;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.entity.SerialNumberReslut;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.http.parm.MembershipParm;
import com.dordavia.dldd.http.parm.OpenGreenLoadApplyParm;
import com.dordavia.dldd.http.parm.ResponseBaseData;
import com.dordavia.dldd.ui.view.order.IPayView;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DeviceUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.util.pay.OrderEnum;

public class OrderPresenterImpl implements OrderPresenter {

    private IPayView iPayView;
    /**
     * Read when a serial-number reply arrives, not when the request is sent, so the value set by
     * the latest entry-point call decides which success callback the view gets.
     */
    private boolean mIsGotoPay = true;  // 用于处理服务器接口返回数据

    public OrderPresenterImpl(IPayView iPayView) {
        this.iPayView = iPayView;
    }

    @Override
    public void getOrderSerialNumber(final GetOrderSerialNumberParm params) {
        mIsGotoPay = true;

        // The dialog is always shown here, even if params.payWay is already set. The first
        // listener picks WeiXin, the second AliPay, and either one sends the request.
        new ChooseAlertDialogUtil(iPayView.getActivity()).choosePayWayAlertDialog(params.supportPayWay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                params.payWay = OrderEnum.PayWayType.WeiXin.getValue();
                sendGetOrderSerialNumberRequest(params);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                params.payWay = OrderEnum.PayWayType.AliPay.getValue();
                sendGetOrderSerialNumberRequest(params);
            }
        });
    }

    private void sendGetOrderSerialNumberRequest(GetOrderSerialNumberParm parm) {
        // Device id and IP address are filled in just before sending, replacing whatever the
        // caller put in these fields.
        parm.device_info = DeviceUtil.getUniqueId(MyApplication.getInstance().getApplicationContext());
        parm.ip = DeviceUtil.getIPAddress(MyApplication.getInstance().getApplicationContext());

        new HttpClient().sendPost(parm, new ResponseHandler<SerialNumberReslut>() {

            @Override
            public void onStart() {
                iPayView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                // The reply is parsed into SerialNumberReslut before either view callback is
                // chosen.
                SerialNumberReslut entity = getEntity(new TypeToken<SerialNumberReslut>() {});
                if (entity != null) {
                    if (mIsGotoPay) {
                        iPayView.getOrderSerialNumberSuccess(entity);
                    } else {
                        iPayView.getOrderSerialNumberWithoutPaySuccess(entity);
                    }
                } else {
                    // A reply that parses to null is handled like a failure: a toast followed by
                    // getOrderSerialNumberFail.
                    iPayView.showToast("获取订单信息异常，请稍后重试");
                    iPayView.getOrderSerialNumberFail();
                }
            }

            @Override
            public void onFailure(String s) {
                iPayView.showToast(s);
                iPayView.getOrderSerialNumberFail();
            }

            @Override
            public void onComplete() {
                iPayView.hideProgress();
            }
        });
    }

    @Override
    public void getOrderSerialNumberWithoutPay(final GetOrderSerialNumberParm params) {
        mIsGotoPay = false;

        // A payWay of 0 opens the same choice dialog, and any other value is sent without asking.
        if (params.payWay == 0) {
            new ChooseAlertDialogUtil(iPayView.getActivity()).choosePayWayAlertDialog(params.supportPayWay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    params.payWay = OrderEnum.PayWayType.WeiXin.getValue();
                    sendGetOrderSerialNumberRequest(params);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    params.payWay = OrderEnum.PayWayType.AliPay.getValue();
                    sendGetOrderSerialNumberRequest(params);
                }
            });
        } else {
            // Here the request keeps the caller's payWay, and only the device id and IP are added.
            sendGetOrderSerialNumberRequest(params);
        }

    }

    @Override
    public void openApplyGreenLoad(OpenGreenLoadApplyParm parm) {

        // The reply body is not parsed, so reaching processResponseOkData alone counts as success.
        new HttpClient().sendPost(parm, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void onStart() {
                iPayView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iPayView.openApplyGreenLoadSuccess();
                iPayView.showToast("付费成功");
            }

            @Override
            public void onFailure(String s) {
                // The failure text states that payment already succeeded and appends the server
                // message s.
                iPayView.showToast("数据更新失败，服务器异常，但已经支付成功，请联系客服 " + s);
                iPayView.openApplyGreenLoadFail();
            }

            @Override
            public void onComplete() {
                iPayView.hideProgress();
            }
        });
    }

    @Override
    public void openMembership(MembershipParm parm) {

        new HttpClient().sendPost(parm, new ResponseHandler<ResponseBaseData>() {

            @Override
            public void onStart() {
                iPayView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iPayView.openMembershipSuccess();
                iPayView.showToast("开通会员成功");
                UserUtil.updateUserInfoFromServer();    // 重新从服务器获取用户信息
            }

            @Override
            public void onFailure(String s) {
                iPayView.showToast("开通会员失败，服务器异常，但已经支付成功，请联系客服 " + s);
                // Membership failure is reported through openApplyGreenLoadFail, the same view
                // callback that openApplyGreenLoad uses.
                iPayView.openApplyGreenLoadFail();
            }

            @Override
            public void onComplete() {
                iPayView.hideProgress();
            }
        });

    }
}
