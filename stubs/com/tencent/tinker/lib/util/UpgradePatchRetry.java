// Stand-in for Tinker's UpgradePatchRetry: keeps the retry switch; with no patch engine there is never a patch to retry.
package com.tencent.tinker.lib.util;

import android.content.Context;
import android.content.Intent;

public class UpgradePatchRetry {

    private static UpgradePatchRetry instance;
    private boolean retryEnable;

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) instance = new UpgradePatchRetry();
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }

    public boolean onPatchRetryLoad() {
        return false;
    }

    public boolean onPatchListenerCheck(String md5) {
        return retryEnable;
    }

    public void onPatchServiceStart(Intent intent) {
    }

    public void onPatchServiceResult() {
    }
}
