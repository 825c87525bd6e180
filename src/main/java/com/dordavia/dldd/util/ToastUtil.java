/*
 * Shows toasts through the application context and keeps the one most recently made in a static
 * field. Each call cancels the previous toast before making a new one, so quick calls replace the
 * visible message rather than queue behind it.
 */
package com.dordavia.dldd.util;

import android.widget.Toast;

import com.dordavia.dldd.app.MyApplication;

/**
 * Toast统一管理提醒类
 */
public class ToastUtil {

    private static Toast mToast;

    public static void showToast(String text) {
        // Any exception is swallowed, so a failed toast fails silently.
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    text,
                    Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
        }
    }

    public static void showToast(int resId) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    resId,
                    Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Exception e) {
        }
    }

    public static void showToast(String text, int duration) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            // The duration is passed straight to Toast.makeText.
            mToast = Toast.makeText(MyApplication.getInstance().getApplicationContext(), text, duration);
            mToast.show();
        } catch (Exception e) {
        }
    }
}
