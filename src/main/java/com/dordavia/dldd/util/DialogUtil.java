/*
 * Keeps at most one ProgressDialog per Activity in a map that only the main thread touches, since
 * both public methods post their work to a main-looper Handler. showDialog reuses an existing
 * dialog and changes its text. hideDialog removes the map entry, so the next show builds a new
 * dialog. A Context that doesn't wrap an Activity is ignored by both methods.
 */
package com.dordavia.dldd.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载中对话框：每个界面（Activity）最多一个。
 * 可在任意线程调用，显示和关闭都按调用顺序在主线程执行；界面已关闭时不显示。
 */
public class DialogUtil {

    /**
     * Because every map access runs inside Runnables posted here, the WeakHashMap is never used
     * from two threads and needs no lock.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final Map<Activity, ProgressDialog> mDialogs = new WeakHashMap<>();

    public static void showDialog(final String message, Context context) {
        // Resolved on the caller's thread before posting, so the Runnable captures the Activity
        // rather than the Context.
        final Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtil.isActivityRunning(activity)) {
                    return;
                }
                ProgressDialog dialog = mDialogs.get(activity);
                // The first show for an Activity, or the first after a hide, creates the dialog.
                // Touches outside it don't cancel it.
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                    mDialogs.put(activity, dialog);
                }
                // The message is set even when the dialog is already showing, so a second call
                // with new text relabels the visible dialog.
                dialog.setMessage(message);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public static void hideDialog(Context context) {
        final Activity activity = getActivity(context);
        if (activity == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The entry is removed whether or not the dialog is showing, even for a destroyed
                // Activity.
                ProgressDialog dialog = mDialogs.remove(activity);
                // dismiss is skipped once the Activity is destroyed, because its window is gone by
                // then.
                if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 从 Context（Activity 或包装了 Activity 的 Context）中取出 Activity
     */
    private static Activity getActivity(Context context) {
        // Follows getBaseContext links: a ContextThemeWrapper around an Activity yields that
        // Activity, while an Application's chain ends at a non-wrapper and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
