package com.sylavex.lib;

import com.evranor.makefriends.BuildConfig;

import unnamed.AppPrefs;

/**
 * The app's build values as this library sees them: the app code and channel stored by the
 * Application at start (AppPrefs), and the API host of the app's BuildConfig.
 */
public class AppBuildConfig {

    public static String getBuildConfigAppCode() {
        return AppPrefs.getAppCode();
    }

    public static String getBuildConfigChannel() {
        return AppPrefs.getAppChannel();
    }

    public static String getBuildConfigBaseUrl() {
        return BuildConfig.HOSTNAME;
    }
}
