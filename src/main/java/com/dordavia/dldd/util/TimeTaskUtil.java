/*
 * Runs a once-per-second countdown on a java.util.Timer thread and sends the remaining time as
 * text to a listener. startTimeTask sets the remaining milliseconds and schedules the task, and
 * stopTimeTask cancels it. Listener calls run on the timer thread, not the Android main thread.
 */
package com.dordavia.dldd.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimeTaskUtil {
    private Timer timer;
    /**
     * The value is in milliseconds and drops by 1000 on each tick. It is public, so it can be read
     * or changed while the timer runs.
     */
    public long remainTimeSecend;//毫秒数

    public void startTimeTask(long remainTimeSecend, final OnTimeChangeListener onTimeChangeListener) {
        this.remainTimeSecend = remainTimeSecend;

        timer = new Timer();
        // The first tick runs at once (delay 0), so the first reported time is already one second
        // less than the value passed in.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //时间计算规则
                TimeTaskUtil.this.remainTimeSecend -= 1000;
                // For example, 90061000 becomes 90060000 after the first tick: 1 day, then 3660000
                // ms left gives 1 hour, then 60000 ms gives 1 minute and 0 seconds, which reads
                // "1天01:01:00".
                long day = TimeTaskUtil.this.remainTimeSecend / (24 * 3600 * 1000);
                long hour = (TimeTaskUtil.this.remainTimeSecend - day * 24 * 3600 * 1000) / (3600 * 1000);
                long min = (TimeTaskUtil.this.remainTimeSecend - day * 24 * 3600 * 1000 - hour * 3600 * 1000) / (60 * 1000);
                long sed = (TimeTaskUtil.this.remainTimeSecend - day * 24 * 3600 * 1000 - hour * 3600 * 1000 - min * 60 * 1000) / 1000;
                String time = (day > 0 ? (day + "天") : "") + (hour >= 10 ? hour + ":" : "0" + hour + ":") + (min >= 10 ? min + ":" : "0" + min + ":") + (sed >= 10 ? sed + "" : "0" + sed);
                if (onTimeChangeListener != null) {
                    // At exactly 0 the listener gets "00:00:00" through onTomeChange. Once the
                    // value drops below zero, every later tick calls onTomeOut until stopTimeTask.
                    if (TimeTaskUtil.this.remainTimeSecend < 0) {

                        onTimeChangeListener.onTomeOut();

                    } else {
                        onTimeChangeListener.onTomeChange(time);
                    }
                }
            }
        }, 0, 1000);//1秒（毫秒数）执行一次
    }

    public void stopTimeTask() {
        if (timer != null) {
            timer.cancel();
            // Setting the field to null makes a second stop call do nothing.
            timer = null;
        }
    }

    public interface OnTimeChangeListener {

        void onTomeChange(String time);

        void onTomeOut();
    }
}
