// Stand-in for Tinker's ApplicationLike: the app's delegate that the host Application (TinkerApplication) hands its calls to.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ApplicationLike {

    private final Application application;
    private final long applicationStartElapsedTime;

    /**
     * Tinker keeps every argument for getters; this stub keeps only application and elapsed start
     * time.
     */
    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
        this.applicationStartElapsedTime = applicationStartElapsedTime;
    }

    public Application getApplication() {
        return application;
    }

    public long getApplicationStartElapsedTime() {
        return applicationStartElapsedTime;
    }

    public void onCreate() {
    }

    public void onBaseContextAttached(Context base) {
    }
}
