package com.dordavia.dldd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.SPUtil;

/**
 * 网络变化广播（Wi-Fi 状态、网络状态、连接变化）：网络变了本机IP也可能变，清掉缓存的IP，下次重新获取
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    private static final String TAG = NetWorkChangReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG, "network changed:" + intent.getAction());
        SPUtil.putStringValueToSP("IPAddress", "");
    }
}
