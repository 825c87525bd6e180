/*
 * Sends every API call as one AES-encrypted JSON envelope through Retrofit and reports the outcome
 * to a ResponseHandler. sendPost wraps post in an RxJava Observable whose observer maps onNext,
 * onError and onComplete to the handler's onSuccess, onFailure and onComplete. getCommonEncrypt
 * builds the envelope from the business params, a timestamp, device and channel data, and the user
 * id and token when logged in. It also adds an MD5 sign from getHttpDataSign, and post then sends
 * the envelope as either a multipart or a plain body.
 */
package com.dordavia.dldd.http;

import android.text.TextUtils;

import cn.bmob.v3.helper.GsonUtil;

import com.dordavia.dldd.R;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.common.BaseHttp;
import com.dordavia.dldd.http.parm.IAPIParams;
import com.dordavia.dldd.http.parm.RequestBaseParm;
import com.dordavia.dldd.http.parm.ResponseBaseData;
import com.dordavia.dldd.util.AesEncodeUtil;
import com.dordavia.dldd.util.DeviceUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.MD5Util;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpClient implements BaseHttp {

    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * These values are compared with the code field in the response body, not the HTTP status.
     * Both fields are package-private so that ResponseHandler.onSuccess can read them.
     */
    static final int ResponseCodeSuccess = 200;
    static final int TokenExpiredError = -12;// token过期错误码


    public void sendPost(final IAPIParams params, ResponseHandler handler) {
        sendPost(params, handler, null);
    }


    /**
     * handler may be null, in which case results are dropped. A null files list selects the
     * plain-body request, while any non-null list, even an empty one, selects multipart.
     */
    public void sendPost(final IAPIParams params, final ResponseHandler handler, final List<MultipartBody.Part> files) {
        Observable<ResponseBaseData> observable = new Observable<ResponseBaseData>() {
            @Override
            protected void subscribeActual(Observer<? super ResponseBaseData> observer) {
                // post only enqueues the call, so handler.onStart runs after the request has been
                // queued rather than before it.
                post(params, observer, files);
                if (handler != null) {
                    handler.onStart();
                }
            }
        };

        Observer<ResponseBaseData> observer = new Observer<ResponseBaseData>() {
            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.e(TAG, "onSubscribe");
            }

            @Override
            public void onError(Throwable e) {
                if (handler != null) {
                    String errorMessage = e.getMessage();
                    // Timeouts are replaced with a fixed network message. Other errors pass their
                    // getMessage text, which can be null.
                    if (e instanceof SocketTimeoutException) {
                        errorMessage = "请求超时，请检查网络是否顺畅";
                    }
                    handler.onFailure(errorMessage);
                }
            }

            @Override
            public void onComplete() {
                if (handler != null) {
                    handler.onComplete();
                }
            }

            @Override
            public void onNext(ResponseBaseData responseBaseData) {
                if (handler != null) {
                    handler.onSuccess(responseBaseData);
                }
            }
        };

        observable.subscribeOn(Schedulers.io());
        observable.observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);
    }


    @Override
    public void post(final IAPIParams params, final Observer<? super ResponseBaseData> observer,
                     final List<MultipartBody.Part> files) {
        // The returned string is the entire encrypted payload; no field travels unencrypted.
        String request = getCommonEncrypt(params);

        APIService service = ServiceGenerator.createService(APIService.class);
        Call<ResponseBaseData> call;
        // For uploads, the encrypted envelope rides alongside the file parts under the form field
        // name "requestData".
        if (files != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("requestData", request);
            call = service.requestHasFileBody(files, map);
        } else {
            call = service.requestBody(request);
        }
        call.enqueue(new Callback<ResponseBaseData>() {
            @Override
            public void onResponse(Call<ResponseBaseData> call, Response<ResponseBaseData> response) {
                LogUtil.e(TAG, "onResponse  requestNo:" + params.getTranCode() + "  data:==========" + response.body());
                // Retrofit gives a null body for non-2xx responses, so those become errors
                // carrying the HTTP status message.
                if (response.body() != null) {
                    observer.onNext(response.body());
                } else {
                    observer.onError(new Throwable("服务器内部错误：" + response.message()));
                }
                // onComplete follows both the success and the error path, so the handler's
                // onComplete fires once per response.
                observer.onComplete();
            }

            @Override
            public void onFailure(Call<ResponseBaseData> call, Throwable t) {
                LogUtil.e(TAG, "onFailure:" + t.toString());
                observer.onError(t);
                observer.onComplete();
            }
        });

    }

    /**
     * 1. 组装模板
     *
     * @param requestData 业务数据
     * @return AES 加密后的请求数据
     */
    private String getCommonEncrypt(IAPIParams requestData) {
        RequestBaseParm br = new RequestBaseParm<>();
        br.requestData = requestData;//业务数据
        br.requestNo = requestData.getTranCode();//交易类型
        br.requestTimestamp = System.currentTimeMillis();//请求时间戳
        br.deviceInfo = DeviceUtil.getDeviceInfo(MyApplication.getInstance().getApplicationContext());//设备信息
        br.appStore = UrlUtil.getAppStringMetaData(MyApplication.getInstance().getApplicationContext(), "UMENG_CHANNEL");//渠道信息
        //userid，为登陆用户使用
        if (UserUtil.isLoginEd()) {
            br.userID = UserUtil.getUser().getId();//用户id
            br.token = UserUtil.getToken();//令牌码
        }
        // The sign is computed before channel is set, so channel is not covered by it.
        br.sign = getHttpDataSign(br);//签名（签名顺序 requestNo、requestTimestamp、token、deviceInfo、userID）

        br.channel = ResourcesUtil.getString(R.string.app_channel);
        String requestString = GsonUtil.toJson(br);
        LogUtil.e(TAG, "request:" + br.requestNo);
        //AES 加密
        String requestAESData = AesEncodeUtil.encrypt(requestString);
        return requestAESData;
    }

    /**
     * 生成签名 3. 生成签名信息
     */
    private String getHttpDataSign(RequestBaseParm param) {

        // Fields are joined by string concatenation, so a null token becomes the text "null". For
        // example, requestNo "A", timestamp 1000, token null and deviceInfo "d" give "A1000nulld"
        // before hashing.
        String mSign = param.requestNo + param.requestTimestamp + param.token + param.deviceInfo;
        // userid 可以为空
        if (!TextUtils.isEmpty(param.userID)) {
            mSign += param.userID;
        }
        return MD5Util.getMD5(mSign);
    }
}
