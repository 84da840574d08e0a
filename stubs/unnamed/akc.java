package unnamed;

import android.app.Activity;
import android.content.Context;

/** Stand-in for a renamed ActivityUtils (akc): a(context) is the activity behind the context. */
public class akc {
    public static Activity a(Context context) {
        return com.blankj.utilcode.util.ActivityUtils.getActivityByContext(context);
    }
}
