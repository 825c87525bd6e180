/*
 * Delegates to ActivityUtil.isActivityRunning and returns its result unchanged.
 */
package com.dordavia.dldd.util;

import android.app.Activity;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * Activity 是否还在运行（非空、未结束、未销毁）
     */
    public static boolean isActivityRunning(Activity activity) {
        return ActivityUtil.isActivityRunning(activity);
    }
}
