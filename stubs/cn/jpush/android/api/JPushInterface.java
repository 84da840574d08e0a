// Stand-in for the JPush Android client: no push service in this host; setting or deleting the alias is only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias seq=" + sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPushInterface", "deleteAlias seq=" + sequence);
    }
}
