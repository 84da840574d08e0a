// Stand-in for Tinker's TinkerApplicationHelper: answers for an app with no loaded patch.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.HashMap;

public class TinkerApplicationHelper {

    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return false;
    }

    public static HashMap<String, String> getPackageConfigs(ApplicationLike applicationLike) {
        return null;
    }

    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return null;
    }

    public static void cleanPatch(ApplicationLike applicationLike) {
    }
}
