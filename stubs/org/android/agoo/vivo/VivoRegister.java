// Stand-in for the Umeng vendor push channel (org.android.agoo.vivo.VivoRegister): this device has no vivo push service, so registering the channel does nothing (as the real registrar does on other phones).
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
