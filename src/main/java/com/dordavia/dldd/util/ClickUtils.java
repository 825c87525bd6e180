/*
 * Rejects a click that comes within a time window of the last accepted click. Both synchronized
 * overloads share one static lastClickTime across all callers.
 */
package com.dordavia.dldd.util;

public class ClickUtils {

    private static final int MIN_DELAY_TIME = 1000;//两次点击间隔不能少于1000ms
    private static long lastClickTime;

    /**
     * 1秒内不能重复点击
     *
     * @return
     */
    public static synchronized boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // A rejected click does not move lastClickTime: with clicks at 0, 500 and 1200 ms, only
        // the first and third are accepted.
        if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    /**
     * 自定义时间内不能重复点击
     *
     * @param delayTime
     * @return
     */
    public static synchronized boolean isFastClick(int delayTime) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < delayTime) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
}
