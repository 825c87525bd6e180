/*
 * Static helpers that identify the device and open system settings. getUniqueId and getIPAddress
 * both use SPUtil. The first stores a generated id only when ANDROID_ID is empty. The second
 * caches the first IPv4 address it finds and returns that on later calls without rescanning.
 * Errors while scanning interfaces are logged and fall back to the loopback string.
 */
package com.dordavia.dldd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备信息相关工具类
 */
public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * SP 中缓存的本机IP（InitSDKUtil.initThirdSDK 会清空）
     */
    private static final String SPKEY_IP_ADDRESS = "IPAddress";
    /**
     * 取不到 ANDROID_ID 时生成并保存的设备唯一标识
     */
    private static final String SPKEY_DEVICE_UNIQUE_ID = "SPKEY_DEVICE_UNIQUE_ID";

    /**
     * 设备描述：厂商 型号;Android 版本(API)，同一台设备不变（参与请求签名）
     */
    public static String getDeviceInfo(Context context) {
        // Built only from Build constants, so context is not read; for example, maker X, model Y,
        // release 10 and SDK 29 give "X Y;Android 10(29)".
        return Build.MANUFACTURER + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE
                + "(" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用保存在SP中的UUID
     */
    public static String getUniqueId(Context context) {
        // ANDROID_ID wins whenever it is non-empty, so the SP fallback is read only when it comes
        // back null or empty.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String uniqueId = SPUtil.getStringValueFromSP(SPKEY_DEVICE_UNIQUE_ID);
        if (TextUtils.isEmpty(uniqueId)) {
            // Removing the four dashes leaves 32 hex characters. The value is saved so later calls
            // return the same one.
            uniqueId = UUID.randomUUID().toString().replace("-", "");
            SPUtil.putStringValueToSP(SPKEY_DEVICE_UNIQUE_ID, uniqueId);
        }
        return uniqueId;
    }

    /**
     * 本机IPv4地址（取第一个非回环地址，缓存在SP中），取不到时返回 127.0.0.1
     */
    public static String getIPAddress(Context context) {
        // A cached address is returned without being checked, so after a network change the old
        // value stays until the SP entry is cleared.
        String ip = SPUtil.getStringValueFromSP(SPKEY_IP_ADDRESS);
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when no interfaces are found.
            if (interfaces == null) {
                return "127.0.0.1";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                // Interfaces that are down or loopback are skipped; the address check below also
                // drops loopback addresses on the rest.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Only IPv4 is taken. IPv6 addresses are passed over, and the first match in
                    // enumeration order is cached.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                        SPUtil.putStringValueToSP(SPKEY_IP_ADDRESS, ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e(TAG, "getIPAddress:" + e);
        }
        // Reached when no address qualifies or the scan threw. This fallback isn't cached, so the
        // next call scans again.
        return "127.0.0.1";
    }

    /**
     * 打开本应用的系统通知设置页
     */
    public static void openNotificationSettingsForApp(Context context) {
        Intent intent;
        // From API 26 a per-app notification page exists, and it takes the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // 8.0以下没有单独的通知设置页，打开应用详情
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details page is addressed by a package: URI instead of an extra.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
