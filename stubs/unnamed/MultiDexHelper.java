package unnamed;

import android.content.Context;

/** Stand-in for a renamed MultiDex (not served): this host loads every class from one class path. */
public class MultiDexHelper {
    public static void install(Context context) {
    }
}
