/*
 * Process-wide singleton that starts a payment through WeChat or Alipay and reports the outcome to
 * one ResultListener. pay chooses the channel from the result's payWay code. The WeChat outcome
 * arrives as a WeiXinPayMessageEvent on the EventBus main thread, and the Alipay outcome arrives
 * through an ALiPayUtil callback. Both paths read the same mResultListener field, so a later pay
 * replaces the listener of an earlier payment that has not yet reported.
 */
package com.dordavia.dldd.util.pay;

import android.app.Activity;
import android.util.Log;

import cn.bmob.v3.helper.GsonUtil;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.bean.WeiXinPayMessageEvent;
import com.dordavia.dldd.http.entity.SerialNumberReslut;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.pay.alipay.ALiPayUtil;
import com.dordavia.dldd.util.pay.alipay.PayResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayProxy {

    private static final String TAG = PayProxy.class.getSimpleName();
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static PayProxy payProxy;
    /**
     * Holds only the listener of the most recent pay call.
     */
    private ResultListener mResultListener;
    public static PayProxy getInstance() {
        if (payProxy == null) {
            payProxy = new PayProxy();
        }
        return payProxy;
    }

    private PayProxy() {
        // Registering in the constructor makes the single instance receive WeiXinPayMessageEvent
        // for as long as it exists.
        EventBus.getDefault().register(this);
    }

    /**
     * 非金币支付调用
     * @param serialNumberReslut net result
     * @param subjects 实付金额
     * @param body 支付描述
     * @param activity activity
     * @param resultListener  支付结果回调
     */
    public void pay(SerialNumberReslut serialNumberReslut, float subjects, String body, Activity activity, ResultListener resultListener) {
        // The code goes through getPayWayType, so only 2 selects WeChat; 0, 1 and any unknown code
        // go to Alipay.
        if (OrderEnum.PayWayType.getPayWayType(serialNumberReslut.payWay) == OrderEnum.PayWayType.WeiXin) {// 微信
            goToWXPay(GsonUtil.toJson(serialNumberReslut.weiXinPayResult));
        } else {
            goToALiPay(serialNumberReslut, subjects, body, activity);
        }
        // Assigned after the channel starts; both result paths read this field when they fire, not
        // a captured value.
        mResultListener = resultListener;
    }

    /**
     * Serializes weiXinPayResult to JSON and copies its keys into a PayReq. A missing key throws
     * JSONException, which is printed; the fields after it stay unset and the request is still
     * sent.
     */
    private void goToWXPay(String reslut) {
        IWXAPI api  = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(reslut);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("mch_id");
            req.prepayId = json.getString("prepay_id");
            req.nonceStr = json.getString("nonce_str");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "app data";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "req:" + new Gson().toJson(req));
        api.sendReq(req);
    }

    /**
     * Delivered on the main thread. Code 0 means success; any other code is passed to onFail
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeiXinPayMessageEvent event) {
        LogUtil.e(TAG, "微信支付回调："+ event.code);
        if (event.code == 0) {//支付成功
            if (mResultListener != null) {
                mResultListener.onSuccess();
            }
        } else {
            if (mResultListener != null) {
                mResultListener.onFail(event.code);
            }
        }
    }

    /**
     * Uses a new ALiPayUtil for each payment. A status equal to payResultSuccess calls onSuccess;
     * any other status is passed to onFail as the code.
     */
    private void goToALiPay(SerialNumberReslut serialNumberReslut, float subjects, String body, Activity activity) {
        ALiPayUtil aLiPayUtil = new ALiPayUtil();
        aLiPayUtil.setPayResultListener(new ALiPayUtil.PayResultListener() {
            @Override
            public void payResult(int resultStatus, PayResult result) {
                if (resultStatus == ALiPayUtil.payResultSuccess) {
                    if (mResultListener != null) {
                        mResultListener.onSuccess();
                    }
                } else {
                    if (mResultListener != null) {
                        mResultListener.onFail(resultStatus);
                    }
                }
            }
        });
        aLiPayUtil.pay(serialNumberReslut.aLiPayResult, activity);
    }


    /**
     * Implemented by OrderProxy.gotoPay; onFail receives the WeChat event code or the Alipay
     * result status.
     */
    public interface ResultListener {
        void onSuccess();
        void onFail(int code);
    }
}
