/*
 * Runs an Alipay payment. pay starts a worker thread that calls PayTask.payV2 with the signed
 * order string and copies the returned resultStatus, result and memo into a PayResult. It then
 * posts to the main thread, where the listener gets the status parsed to an int together with the
 * PayResult. The listener is read when the posted task runs, not when pay is called, so a listener
 * set after pay still receives the result.
 */
package com.dordavia.dldd.util.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dordavia.dldd.util.LogUtil;

import java.util.Map;

/**
 * 支付宝支付: PayTask.payV2 在子线程执行, 结果回到主线程交给 PayResultListener.
 */
public class ALiPayUtil {

    private static final String TAG = ALiPayUtil.class.getSimpleName();

    /**
     * 支付宝 resultStatus "9000": 订单支付成功
     */
    public static final int payResultSuccess = 9000;

    private PayResultListener mPayResultListener;

    public void setPayResultListener(PayResultListener payResultListener) {
        this.mPayResultListener = payResultListener;
    }

    /**
     * @param orderInfo 服务端签好的订单信息
     */
    public void pay(final String orderInfo, final Activity activity) {
        // The handler is built on the main looper, so the result reaches the main thread whichever
        // thread called pay.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // payV2 returns only when the payment flow ends, so it runs on its own thread and not on
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> resultMap = payTask.payV2(orderInfo, true);
                LogUtil.e(TAG, "支付宝支付结果:" + resultMap);
                final PayResult payResult = new PayResult();
                // If payV2 returns null, the PayResult keeps null fields and the status below
                // becomes -1.
                if (resultMap != null) {
                    payResult.resultStatus = resultMap.get("resultStatus");
                    payResult.result = resultMap.get("result");
                    payResult.memo = resultMap.get("memo");
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPayResultListener != null) {
                            mPayResultListener.payResult(getResultStatus(payResult.resultStatus), payResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * resultStatus 为数字文本 (9000/8000/4000/6001...), 无法解析时为 -1.
     */
    private int getResultStatus(String resultStatus) {
        try {
            // For example, "6001" gives 6001, while null or non-numeric text throws
            // NumberFormatException and maps to -1.
            return Integer.parseInt(resultStatus);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public interface PayResultListener {
        void payResult(int resultStatus, PayResult result);
    }
}
