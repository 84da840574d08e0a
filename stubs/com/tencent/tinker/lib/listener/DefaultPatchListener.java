// Stand-in for Tinker's DefaultPatchListener: with no patch engine in this host every received patch is refused as "disabled".
package com.tencent.tinker.lib.listener;

import android.content.Context;

public class DefaultPatchListener implements PatchListener {

    /** Status: patching is disabled in this host. */
    public static final int PATCH_DISABLED = -1;
    /** Status: the patch file does not exist. */
    public static final int PATCH_NOT_EXIST = -2;

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        return patchCheck(path, null);
    }

    protected int patchCheck(String path, String patchMd5) {
        if (path == null || !new java.io.File(path).isFile()) return PATCH_NOT_EXIST;
        return PATCH_DISABLED;
    }
}
