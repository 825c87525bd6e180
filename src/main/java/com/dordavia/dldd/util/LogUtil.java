/*
 * Thin wrappers over android.util.Log, gated by a compile-time flag.
 */
package com.dordavia.dldd.util;

import android.util.Log;

/**
 * 打印日志
 */
public class LogUtil {
    // 是否打印日志？
    private final static boolean isShow = false;

    public static void v(String tag, String msg) {
        if (isShow)
            Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isShow)
            Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isShow)
            Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isShow)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isShow)
            Log.e(tag, msg);
    }

    public static void e(Class tag, String msg) {
        if (isShow)
            Log.e(tag.getSimpleName(), msg);
    }

}
