/*
 * Receives the payment result intent from the WeChat SDK and hands it to handleIntent, with this
 * activity as the handler. For pay-type responses, onResp posts a WeiXinPayMessageEvent carrying
 * the SDK's errCode on the default EventBus. It finishes after any response, so the screen closes
 * on its own.
 */
package com.dordavia.dldd.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dordavia.dldd.bean.WeiXinPayMessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：微信只把支付结果交给 wxapi 包下这个类名的界面，结果以 WeiXinPayMessageEvent 交给 PayProxy
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent is what calls onReq or onResp with the decoded request or response.
        WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeiXinPayMessageEvent event = new WeiXinPayMessageEvent();
            event.code = baseResp.errCode;
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
