// Stand-in for Umeng's device-id library umeng-asms (com.umeng.umzid.ZIDManager), which the Umeng common SDK
// requires: UMConfigure.init looks this class up and, when it is missing, toasts an error from a thread of its own.
package com.umeng.umzid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The common SDK reaches these methods by reflection: getInstance(), getZID(Context), getSDKVersion().
 */
public class ZIDManager {

    private static final ZIDManager INSTANCE = new ZIDManager();

    public static ZIDManager getInstance() {
        return INSTANCE;
    }

    /**
     * The device id, made once per install and kept in shared preferences.
     */
    public synchronized String getZID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_zid_standin", Context.MODE_PRIVATE);
        String zid = sp.getString("zid", null);
        if (zid == null) {
            zid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("zid", zid).apply();
        }
        return zid;
    }

    public String getSDKVersion() {
        return "1.2.0";
    }
}
