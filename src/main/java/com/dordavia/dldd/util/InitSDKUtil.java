/*
 * Starts the third-party SDKs the app needs at startup: ShareSDK through MobSDK, push through
 * PushHelper, and xUtils. It also holds a network-change receiver registration and a Umeng setup
 * that runs push initialisation off the main thread. initThirdSDK needs a Context, and x.Ext.init
 * needs MyApplication.getInstance() to be ready already.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.dordavia.dldd.app.MyApplication;
import com.dordavia.dldd.receiver.NetWorkChangReceiver;

import org.xutils.x;

/**
 * 功能描述：初始化各种SDK
 */
public class InitSDKUtil {

    /**
     * A Class rather than a String, so it goes to the LogUtil.e(Class, String) overload, which
     * logs under the simple class name.
     */
    private static final Class TAG = InitSDKUtil.class;

    /**
     * ShareSDK；推送；X.Ext.init
     */
    public void initThirdSDK(Context context) {
        LogUtil.e(TAG, "initThirdSDK====================================");
        // All steps share one try block. If any step throws, the later steps are skipped and the
        // exception is dropped without being logged.
        try {
            MobSDK.init(context);
            initPushSDK(context);
            x.Ext.init(MyApplication.getInstance());
            // The "IPAddress" preference is overwritten with an empty string on each SDK
            // initialisation.
            SPUtil.putStringValueToSP("IPAddress", "");
        } catch (Exception e) {
        }
    }

    /**
     * 监听网络改变的广播
     */
    private void registerNetWorkChangReceiver(Context context) {
        // Each call creates and registers a new receiver. It listens for Wi-Fi state, Wi-Fi
        // network state and connectivity broadcasts through a single IntentFilter.
        NetWorkChangReceiver mNetWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mNetWorkChangReceiver, intentFilter);
    }

    /**
     * Umeng logging is turned on and PushHelper.preInit runs on the calling thread before anything
     * else. Full init then runs on a new background thread in the main process, and synchronously
     * in any other process.
     */
    public static void initUmengSDK(final Context context) {
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(context);

        // 主进程中在子线程初始化推送
        if (UMUtils.isMainProgress(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(context);
                }
            }).start();
        } else {
            PushHelper.init(context);
        }

    }

    private void initPushSDK(Context context) {
        PushHelper.init(context);
    }

}
