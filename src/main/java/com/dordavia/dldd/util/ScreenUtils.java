/*
 * Reads the display metrics of a context's resources to give the screen width and height in pixels
 * and to convert dp to pixels.
 */
package com.dordavia.dldd.util;

import android.content.Context;

/**
 * 屏幕尺寸相关工具类（单位 px）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp 转 px
     */
    public static int dipToPixels(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
