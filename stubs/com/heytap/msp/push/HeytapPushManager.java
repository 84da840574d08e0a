// Stand-in for the OPPO/Heytap push SDK: no push service here; init only records that it was called.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
        Log.i("HeytapPushManager", "init (no push service in this host), debug=" + debug);
    }
}
