// Stand-in for Tinker's TinkerLoadLibrary: loads native libraries the plain way; no patched library exists here.
package com.tencent.tinker.lib.library;

import android.content.Context;

public class TinkerLoadLibrary {

    public static void loadArmLibrary(Context context, String libName) {
        System.loadLibrary(libName);
    }

    public static void loadArmV7Library(Context context, String libName) {
        System.loadLibrary(libName);
    }

    public static boolean loadLibraryFromTinker(Context context, String relativePath, String libName) {
        return false;
    }
}
