// Stand-in for Tinker's TinkerApplication: a plain Application that builds the delegate named by the meta-data "TINKER_DELEGATE" and hands on to it (no hot-patching).
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

public class TinkerApplication extends Application {

    private ApplicationLike applicationLike;

    /**
     * Tinker's own TinkerApplication gets its flags and delegate class name through constructor
     * arguments, not from meta-data.
     */
    public TinkerApplication() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long elapsed = SystemClock.elapsedRealtime();
        long millis = System.currentTimeMillis();
        try {
            ApplicationInfo info = base.getPackageManager().getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            String delegate = info.metaData.getString("TINKER_DELEGATE");
            // Tinker passes its configured flags and its loader's result intent here, not zero and
            // an empty Intent.
            applicationLike = (ApplicationLike) Class.forName(delegate, false, getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, 0, false, elapsed, millis, new Intent());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the TINKER_DELEGATE application delegate", e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }
}
