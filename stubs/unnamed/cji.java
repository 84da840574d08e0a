package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for a renamed size utility (cji): a(context, dp) is dp in pixels. */
public class cji {
    public static int a(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
