/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.evranor.makefriends;

public final class Manifest {
  public static final class permission {
    /**
     * JPush 权限
     */
    public static final String JPUSH_MESSAGE = "com.jm.tcyl.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG = "com.jm.tcyl.permission.RECEIVE_MSG";
  }
}
