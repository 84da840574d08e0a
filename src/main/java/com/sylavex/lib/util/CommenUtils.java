package com.sylavex.lib.util;

import android.content.Context;

public class CommenUtils {

    /** versionName of the installed app ("" when it can't be read). */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
