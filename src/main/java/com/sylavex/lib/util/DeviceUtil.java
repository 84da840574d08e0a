package com.sylavex.lib.util;

import android.provider.Settings;

import com.sylavex.lib.okgoutils.utils.ApplicationHolder;

public class DeviceUtil {

    /** The device's ANDROID_ID ("" before the Application is set up or when it has none). */
    public static String getDeviceId() {
        if (ApplicationHolder.instance == null) {
            return "";
        }
        String id = Settings.Secure.getString(ApplicationHolder.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
