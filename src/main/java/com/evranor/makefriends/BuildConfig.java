package com.evranor.makefriends;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.jm.tcyl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tcyl_xiaomi";
  public static final int VERSION_CODE = 2000;
  public static final String VERSION_NAME = "7.0.0";
  public static final boolean release = true;
  public static final boolean SHOW_LOG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String HOSTNAME = "https://api.app.example";
  public static final String H5_URL = "https://m.app.example";
  public static final String APP_CODE = "10014";
  // Fields from product flavor: tcyl_xiaomi
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final String CHANNEL = "xiaomi";
}
