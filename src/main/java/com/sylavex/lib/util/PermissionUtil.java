/*
 * Checks whether a permission is currently granted and returns the result as a boolean.
 */
package com.sylavex.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描述：權限工具类
 */
public class PermissionUtil {

    /**
     * 检测某权限是否获取
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // During an incoming IPC call this checks the caller's permissions; otherwise it checks
        // this app's own.
        int perm = context.checkCallingOrSelfPermission(permission);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
