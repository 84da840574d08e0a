package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Lays the screen out under a translucent status bar.
 */
public class WindowSetup {
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
