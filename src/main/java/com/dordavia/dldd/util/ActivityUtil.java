/*
 * Registers open web pages under string keys so other code can reload or finish them later, and
 * tests whether an activity or fragment is still usable. Activities and fragments sit in separate
 * maps. refreshWebView reloads a key in both maps, while closeWebViewActivity finishes activities
 * only, and a page must be registered before either can reach it. It also reads the current
 * process name from /proc.
 */
package com.dordavia.dldd.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.dordavia.dldd.common.H5BaseActivity;
import com.dordavia.dldd.common.H5BaseFragment;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 和Activity有关的工具类
 */

public class ActivityUtil {
	/**
	 * Each instance gets its own empty maps; only the instance returned by getInstance is shared.
	 */
	public ActivityUtil() {
		mCurRunWebActivity = new HashMap<>();
		mCurRunWebFragment = new HashMap<>();
	}

	private static ActivityUtil mInstance = null;

	public static ActivityUtil getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityUtil();
		}
		return mInstance;
	}

	public static boolean isActivityRunning(Activity activity) {
		if (activity == null) {
			return false;
		}
		if (activity.isFinishing()) {
			return false;
		}
		if (activity.isDestroyed()) {
			return false;
		}
		return true;
	}

	public boolean isActivityRunning(Fragment fragment) {
		return fragment != null && !fragment.isDetached();
		//fragment.isDetached(),fragment为空会异常
	}

	/**
	 * 缓存webview所在的activity
	 */
	private Map<String, H5BaseActivity> mCurRunWebActivity;

	private Map<String, H5BaseFragment> mCurRunWebFragment;

	/**
	 * 添加当前正在运行的webview
	 *
	 * @param activity
	 */
	public void putWebViewActivity(String key, H5BaseActivity activity) {
		mCurRunWebActivity.put(key, activity);
	}

	public void putWebViewActivity(String key, H5BaseFragment fragment) {
		mCurRunWebFragment.put(key, fragment);
	}

	/**
	 * 刷新webview
	 */
	public void refreshWebView(String key) {
		// Both maps are checked, so a key registered as both an activity and a fragment refreshes
		// both; a key missing from a map yields null, which the running checks reject.
		H5BaseActivity h5BaseActivity = mCurRunWebActivity.get(key);
		if (isActivityRunning(h5BaseActivity)) {
			h5BaseActivity.refreshUrl();
		}
		H5BaseFragment fragment = (H5BaseFragment) mCurRunWebFragment.get(key);
		if (isActivityRunning(fragment)) {
			fragment.bridgeWebView.reload();
		}
	}

	/**
	 * 关闭指定的web界面
	 */
	public void closeWebViewActivity(List<String> classNameList) {
		// Only the activity map is consulted, and entries stay in the map after finish.
		for (String className : classNameList) {
			H5BaseActivity h5BaseActivity = mCurRunWebActivity.get(className);
			if (isActivityRunning(h5BaseActivity)) {
				h5BaseActivity.finish();
			}
		}
	}

	public static String getCurrentProcessNameByActivityManager(Context context) {
		FileInputStream in = null;
		try {
			in = new FileInputStream("/proc/self/cmdline");
			byte[] buffer = new byte[256];
			int len = 0;
			int b;
			// Stops at the first zero byte, which ends the first argument in cmdline, at end of
			// stream (-1), or after 256 bytes, so a longer name is cut at 256.
			while ((b = in.read()) > 0 && len < buffer.length) {
				buffer[len++] = (byte) b;
			}
			if (len > 0) {
				String s = new String(buffer, 0, len, "UTF-8");
				return s;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
