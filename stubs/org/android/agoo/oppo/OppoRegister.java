// Stand-in for the Umeng vendor push channel (org.android.agoo.oppo.OppoRegister): this device has no OPPO push service, so registering the channel does nothing (as the real registrar does on other phones).
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
