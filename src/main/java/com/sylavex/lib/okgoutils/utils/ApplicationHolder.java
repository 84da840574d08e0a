package com.sylavex.lib.okgoutils.utils;

import android.app.Application;

/**
 * The running Application, set once at start (MyTinkerApplicationLike).
 */
public class ApplicationHolder {
    public static Application instance;
}
