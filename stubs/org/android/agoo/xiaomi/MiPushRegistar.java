// Stand-in for the Umeng vendor push channel (org.android.agoo.xiaomi.MiPushRegistar): this device has no Xiaomi (MiPush) push service, so registering the channel does nothing (as the real registrar does on other phones).
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
