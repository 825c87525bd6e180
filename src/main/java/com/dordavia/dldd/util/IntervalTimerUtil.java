/*
 * Runs a listener callback repeatedly on a java.util.Timer after an initial delay. startTimer and
 * endTimer share one Timer field. Callbacks arrive on the Timer's background thread, not the UI
 * thread.
 */
package com.dordavia.dldd.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer工具类
 */
public class IntervalTimerUtil {

    private Timer mTimer;

    /**
     * Each call creates a new Timer and overwrites mTimer. endTimer can then only cancel the most
     * recent one, so call endTimer before starting again. delay and interval are in milliseconds.
     */
    public void startTimer(long delay, long interval, final OnTimeChangeListener onTimeChangeListener) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (onTimeChangeListener != null) {
                    onTimeChangeListener.onTomeChange();
                }
            }
        };
        mTimer = new Timer();
        mTimer.schedule(timerTask, delay, interval);
    }

    /**
     * Cancelling stops future runs, and clearing the field makes repeated calls harmless.
     */
    public void endTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnTimeChangeListener {
        void onTomeChange();
    }
}
