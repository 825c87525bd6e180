/*
 * Base callback for HttpClient requests, with T as the type that getEntity parses. onSuccess
 * stores the ResponseBaseData in response and branches on its code. Code 200 turns the payload
 * back into JSON in data and calls the subclass's processResponseOkData, which can parse that JSON
 * with getEntity. Code -12 runs the token-expiry flow, and any other code shows errorDec as a
 * toast unless suppressed. onStart, onFailure and onComplete are empty hooks for subclasses.
 */
package com.dordavia.dldd.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.http.parm.ResponseBaseData;
import com.dordavia.dldd.ui.activity.SplashActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.JsonUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UserUtil;

public abstract class ResponseHandler<T> {

    private static final String TAG = ResponseHandler.class.getSimpleName();

    public ResponseBaseData response;

    //是否隐藏网络数据请求失败的错误提示
    private boolean isNotToastError;

    public ResponseHandler() {
    }

    /**
     * Only this constructor sets the flag; the other two leave it false, so error toasts are
     * shown.
     */
    public ResponseHandler(boolean isNotToastError) {
        this.isNotToastError = isNotToastError;
    }

    private Context context;


    /**
     * This constructor does not set isNotToastError, so the flag stays false.
     */
    public ResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * Holds the JSON text of response.data and is assigned only on code 200 with a non-null
     * payload.
     */
    public String data;

    public abstract void processResponseOkData();

    public void onFailure(String msg) {
    }


    public void onStart() {
    }

    public void onComplete() {
    }

    void onSuccess(final ResponseBaseData response) {
        this.response = response;
        // Any exception, including one thrown by processResponseOkData, is only logged, so it
        // never reaches onFailure.
        try {
            if (response.code == HttpClient.ResponseCodeSuccess) {
                // When the payload is null, data is not assigned, and getEntity parses whatever
                // data already held (null at first).
                if (response.data != null) {
                    data = new Gson().toJson(response.data);
                }
                processResponseOkData();
            }
            // token过期
            else if (response.code == HttpClient.TokenExpiredError) {
                // token过期错误判断
                showTokenExpiredErrorDialog(response.errorDec);
            } else {
                if (!TextUtils.isEmpty(response.errorDec) && !isNotToastError) {
                    ToastUtil.showToast(response.errorDec);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "异常:" + e.toString());
        }
    }

    /**
     * Parses the JSON kept in data into T; it is meaningful only after a successful response.
     */
    protected T getEntity(TypeToken<T> type) {
        return JsonUtil.jsonResult(data, type);
    }

    private void showTokenExpiredErrorDialog(String errorDec) {
        // An empty errorDec skips the whole flow, including the logout.
        if (!TextUtils.isEmpty(errorDec)) {
            ToastUtil.showToast(errorDec);
            final Activity curRunningActivity = MyApplication.getInstance().getCurRunningActivity();
            // On the splash screen, or when no user is logged in, only the toast is shown.
            if (!(curRunningActivity instanceof SplashActivity) && UserUtil.isLoginEd()) {
                ChooseAlertDialogUtil.showTipDialog(curRunningActivity, errorDec, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only navigates to login; the logout below has already
                        // happened by the time it is pressed.
                        IntentUtils.showActivity(curRunningActivity, LoginActivity.class);
                    }
                });
                //退出登陆
                UserUtil.loginOut();
            }
        }
    }
}
