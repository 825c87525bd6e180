/*
 * Looks up string, dimension and color resources through the MyApplication singleton, so callers
 * need no Context of their own.
 */
package com.dordavia.dldd.util;

import com.dordavia.dldd.app.MyApplication;

public class ResourcesUtil {
    public static String getString(int id) {
        return MyApplication.getInstance().getResources().getString(id);
    }
    public static float getDimension(int id) {
        return MyApplication.getInstance().getResources().getDimension(id);
    }
    public static int getColor(int id){
        return MyApplication.getInstance().getResources().getColor(id);
    }
}
