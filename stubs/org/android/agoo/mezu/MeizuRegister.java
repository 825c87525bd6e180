// Stand-in for the Umeng vendor push channel (org.android.agoo.mezu.MeizuRegister): this device has no Meizu push service, so registering the channel does nothing (as the real registrar does on other phones).
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
