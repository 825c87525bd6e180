/*
 * Requests a WeChat Pay order from the backend and hands the returned prepay fields to the WeChat
 * SDK so it can open its payment screen. unifiedOrder fills a WeiXinUnifiedOrderParam with the
 * item name, fee, device info and IP, then posts it with HttpClient. On an OK response the
 * handler's data string goes to goToWXPay. goToWXPay registers the app id with an IWXAPI, copies
 * the JSON fields into a PayReq and sends it.
 */
package com.dordavia.dldd.util.pay.weixin;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.WeiXinUnifiedOrderParam;
import com.dordavia.dldd.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class WeiXinPayUtil {
    private static final String TAG = WeiXinPayUtil.class.getSimpleName();
    /**
     * Used both to create the IWXAPI and to register the app, so the two calls always use the same
     * id.
     */
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * 统一下单
     */
    private void unifiedOrder(String name, String total_fee) {
        //post 统一下单
        WeiXinUnifiedOrderParam userParam = new WeiXinUnifiedOrderParam();
        userParam.name = name;
        userParam.total_fee = total_fee;
        // Device info and IP both come from the application context, not from an Activity, so this
        // can run without a visible screen.
        userParam.device_info = DeviceUtil.getDeviceInfo(MyApplication.getInstance().getApplicationContext());
        userParam.ip = DeviceUtil.getIPAddress(MyApplication.getInstance().getApplicationContext());
        new HttpClient().sendPost(userParam, new ResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void processResponseOkData() {
                // data is inherited from ResponseHandler and holds the response body that
                // goToWXPay parses as JSON.
                goToWXPay(data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void goToWXPay(String data) {

        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance().getApplicationContext(), WEIXIN_APP_ID);
        // Registration happens on each call, before sendReq, on the freshly created api object.
        api.registerApp(WEIXIN_APP_ID);

        JSONObject json = null;
        PayReq req = new PayReq();
        try {

            json = new JSONObject(data);

            // Server keys are renamed to PayReq fields: mch_id becomes partnerId and package
            // becomes packageValue; the other keys map directly.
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

        // Logs the full request as JSON at error level.
        Log.e(TAG, "req:" + new Gson().toJson(req));
        api.sendReq(req);

    }


}
