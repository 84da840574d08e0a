// Stand-in for Tinker's ShareTinkerInternals: the helpers that Bugly's upgrade code calls; there is no patch process to manage.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Properties;

public class ShareTinkerInternals {

    public static boolean isNullOrNil(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isVmArt() {
        return true;
    }

    /** The manifest meta-data "TINKER_ID", or null. */
    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("TINKER_ID");
            return id == null ? null : String.valueOf(id);
        } catch (Exception e) {
            return null;
        }
    }

    /** No patch package can be read here. */
    public static Properties fastGetPatchPackageMeta(File patchFile) {
        return null;
    }

    public static void killAllOtherProcess(Context context) {
    }

    public static void setTinkerDisableWithSharedPreferences(Context context) {
    }
}
