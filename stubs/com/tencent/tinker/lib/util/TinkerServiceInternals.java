// Stand-in for Tinker's TinkerServiceInternals: there is no patch service process here to kill.
package com.tencent.tinker.lib.util;

import android.content.Context;

public class TinkerServiceInternals {

    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
