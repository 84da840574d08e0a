// Stand-in for Tinker's Tinker: the installed patch engine's state; in this host no patch is ever loaded.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.listener.PatchListener;

public class Tinker {

    private static Tinker instance;
    PatchListener patchListener;

    public static synchronized Tinker with(Context context) {
        if (instance == null) instance = new Tinker();
        return instance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    public boolean isMainProcess() {
        return true;
    }

    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        return null;
    }

    public void rollbackPatch() {
    }
}
