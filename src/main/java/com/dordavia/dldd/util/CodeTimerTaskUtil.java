/*
 * Configure with setOnTimeChangeListerner, then call startTime. The count and period are read when
 * startTime schedules the task, so setting them later doesn't change a running countdown. The
 * listener, however, is read on every callback, so replacing it takes effect at once. Ticks run on
 * a java.util.Timer background thread and reach the listener through the Activity's runOnUiThread.
 */
package com.dordavia.dldd.util;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码倒计时：startTime 后立即回调 count，之后每隔 period 毫秒减 1，回调到 1 后再过一个周期回调 onTimeOut。
 * 回调都在主线程；界面关闭后停止计时。
 */
public class CodeTimerTaskUtil {

    /**
     * Used both to check liveness on each tick and to post callbacks to the UI thread.
     */
    private final Activity mActivity;
    private int mCount;
    private long mPeriod;
    private OnTimeChangeListerner mListener;
    private Timer mTimer;

    public CodeTimerTaskUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param count    倒计时秒数（次数）
     * @param period   每次间隔，毫秒
     * @param listener 回调
     */
    public void setOnTimeChangeListerner(int count, long period, OnTimeChangeListerner listener) {
        this.mCount = count;
        this.mPeriod = period;
        this.mListener = listener;
    }

    public void startTime() {
        mTimer = new Timer();
        // A delay of 0 makes the first tick immediate. mPeriod must be positive, because
        // Timer.schedule rejects a period of zero or less.
        mTimer.schedule(new TimerTask() {
            // Copied when the task is created, so the countdown decrements its own counter and
            // leaves mCount for a later startTime.
            private int current = mCount;

            @Override
            public void run() {
                // Once the Activity stops running, the task and the Timer are cancelled and no
                // callback fires, not even onTimeOut.
                if (!ActivityUtil.isActivityRunning(mActivity)) {
                    cancel();
                    mTimer.cancel();
                    return;
                }
                if (current > 0) {
                    // The post-decrement hands over the value before decrementing. With count 3
                    // the callbacks get 3, 2, 1, and the fourth tick takes the else branch. A
                    // count of 0 times out on the first tick.
                    final int second = current--;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onFormatStringTimeChange(second);
                            }
                        }
                    });
                } else {
                    // Cancelling before onTimeOut is posted stops further ticks and ends the
                    // Timer's thread.
                    cancel();
                    mTimer.cancel();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onTimeOut();
                            }
                        }
                    });
                }
            }
        }, 0, mPeriod);
    }

    public interface OnTimeChangeListerner {
        /**
         * @param currentScend 剩余秒数
         */
        void onFormatStringTimeChange(int currentScend);

        void onTimeOut();
    }
}
