/*
 * Logs at verbose or error level; String.valueOf turns a null message into the text "null".
 */
package com.sylavex.lib.util;

import android.util.Log;

/** Log shorthand. */
public class L {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
