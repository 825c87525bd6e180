// Stand-in for MobTech's MobSDK (com.mob.MobSDK): SDK start-up and privacy-policy consent; the ShareSDK / SMSSDK stand-ins need neither, so both calls just return.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    /**
     * The user's privacy-policy answer. callback (an OperationCallback in the real SDK) is always null
     * in this app.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
