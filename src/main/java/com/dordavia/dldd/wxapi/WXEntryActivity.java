/*
 * Receives WeChat SDK callbacks: onCreate builds an API handle and passes the launching intent to
 * handleIntent, which calls onReq or onResp on this activity; requests are only logged, while
 * responses are logged as JSON before the activity closes.
 */
package com.dordavia.dldd.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dordavia.dldd.util.GsonUtils;
import com.dordavia.dldd.util.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * 微信APPid
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String TAG = WXEntryActivity.class.getSimpleName();
	private IWXAPI mApi;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument turns on the SDK's signature check for the calling app.
		mApi = WXAPIFactory.createWXAPI(this, APP_ID,true);
		mApi.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq baseReq) {
		LogUtil.e(TAG, "onPayFinish, errCode = " + baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		LogUtil.e(TAG, "onPayFinish, errCode = " + GsonUtils.toJson(baseResp));
		int result = baseResp.errCode;
		// Closes this screen once the response is handled.
		finish();
	}

}
