package com.sylavex.penguin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sylavex.penguin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "5.3.0";
  public static final boolean release = true;
  public static final boolean SHOW_LOG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String HOSTNAME = "https://api.app.example";
}
