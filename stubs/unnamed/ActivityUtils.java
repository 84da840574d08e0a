/*
 * Forwards each call to AndroidUtilCode's ActivityUtils; getTopActivity and findActivity just
 * return the context's activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Stand-in for a renamed AndroidUtilCode ActivityUtils: hands on to the served com.blankj.utilcode. */
public class ActivityUtils {
    public static Activity getActivity(Context context) {
        return com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context);
    }

    public static Activity getTopActivity(Context context) {
        return getActivity(context);
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static boolean isAlive(Activity activity) {
        return com.blankj.utilcode.util.ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }

    public static void finishOthers() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivitiesExceptNewest();
    }

    public static void finishAll() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }
}
