// Stand-in for the Umeng vendor push channel (org.android.agoo.huawei.HuaWeiRegister): this device has no Huawei (HMS) push service, so registering the channel does nothing (as the real registrar does on other phones).
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
