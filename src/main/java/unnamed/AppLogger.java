/*
 * Debug logging. d and debug both forward to log, which writes to logcat at debug level only when
 * AppConfig reports a debug build.
 */
package unnamed;

import android.util.Log;

/**
 * Debug log, written only in debug builds.
 */
public class AppLogger {
    public static void log(String tag, String msg) {
        if (AppConfig.isDebug()) {
            // String.valueOf logs a null message as the text "null" instead of passing null on.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }
}
