// Stand-in for Tinker's TinkerInstaller: records the listener Bugly installs and hands received patches to it.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

public class TinkerInstaller {

    /**
     * Keeps only the listener, while Tinker also uses the reporters, service class and patch
     * processor that are ignored here.
     */
    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter,
                                 PatchListener listener, Class<?> resultServiceClass, AbstractPatch upgradePatchProcessor) {
        Tinker tinker = Tinker.with(applicationLike.getApplication());
        tinker.patchListener = listener;
        return tinker;
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        PatchListener listener = Tinker.with(context).patchListener;
        if (listener != null) listener.onPatchReceived(patchLocation);
    }
}
