/*
 * Dims or restores an Activity window by editing its layout params and applying them again.
 */
package com.dordavia.dldd.nouse.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕相关工具类
 */
public class ScreenUtil {

    /**
     * 设置窗口背景透明度（弹出PopupWindow时变暗，关闭时恢复 1.0f）
     */
    public static void backgroundAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The params must be set back on the window; changing lp alone does not update the window.
        activity.getWindow().setAttributes(lp);
    }
}
