// Stand-in for the Bmob SDK (cn.bmob.v3.Bmob): keeps the backend address that BmobQuery / BmobFile talk to.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    static String domain;

    /**
     * The app key identifies the app to Bmob's cloud; the local backend stand-in needs none.
     */
    public static void initialize(Context context, String appKey) {
    }

    /**
     * Base URL of the Bmob stand-in backend, ending with '/', e.g. "http://127.0.0.1:8080/bmob/".
     */
    public static void resetDomain(String url) {
        domain = url;
    }
}
