/*
 * Converts dp and sp to pixels with the context's display metrics. The result is truncated, not
 * rounded, so 10.5 dp at density 1.0 gives 10 pixels.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp and sp to pixels on the context's display.
 */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        // sp also follows the user's font scale setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
