/*
 * Tracks whether the app is in the foreground by counting activities that have been started but
 * not yet stopped. When that count leaves zero, it saves APP_STATUS "1" to shared preferences and
 * posts status "1" to /v1/user/syncAppStatus. When the count returns to zero, it saves and posts
 * "3" instead. Both request callbacks ignore the result.
 */
package com.evranor.makefriends.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.ApplicationHolder;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;

import java.util.Map;

/**
 * app生命周期的监听
 */
public class AppLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; it starts at 0 and
     * both callbacks read and change it.
     */
    private int foregroundCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before the increment, so only the first start after being in the
        // background reports. For example, count 0 posts "1" and becomes 1, and a second activity
        // then moves it to 2 with no request.
        if (foregroundCount <= 0) {
            L.v("AppLife", "app在前台台了");
            SPUtil.put(ApplicationHolder.instance, "APP_STATUS", "1");
            Map<String, String> pMap = new ArrayMap<>();
            pMap.put("status","1");
            OkGoUtils.doStringPostRequest(ApplicationHolder.instance, pMap, "/v1/user/syncAppStatus", hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String result) {

                }
                @Override
                public void onFail(String code, String reason) {
                }
            });
        }
        foregroundCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement runs before the check, so "3" is sent only when the last started activity
        // stops; going from 2 to 1 sends nothing.
        foregroundCount--;
        if (foregroundCount <= 0) {
            L.v("AppLife", "app在后台了");
            SPUtil.put(ApplicationHolder.instance, "APP_STATUS", "3");
            Map<String, String> pMap = new ArrayMap<>();
            pMap.put("status","3");
            OkGoUtils.doStringPostRequest(ApplicationHolder.instance, pMap, "/v1/user/syncAppStatus", hashCode(), new NetResultCallback() {
                @Override
                public void onSuccess(String result) {

                }
                @Override
                public void onFail(String code, String reason) {
                }
            });
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
