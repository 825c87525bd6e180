/*
 * Reports whether a permission is granted by asking the PackageManager about the name from
 * ApkUtil.getMyProcessName and matching the result against PERMISSION_GRANTED.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    /**
     * 判断是否拥有某一权限 0 表示true 授权 -1表示false 未授权，黑名单
     */
    public static boolean isHavePermission(Context mContext, String permissionName) {
        return mContext.getPackageManager().checkPermission(permissionName, ApkUtil.getMyProcessName()) == PackageManager.PERMISSION_GRANTED;
    }
}
