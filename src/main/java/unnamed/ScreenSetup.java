/*
 * Toggles only the light-status-bar bit of the window's system-UI flags, so the status bar icons
 * and text turn dark over a light background, or light again.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Sets the status bar text dark (true) or light (false).
 */
public class ScreenSetup {
    public static void apply(Activity activity, boolean darkText) {
        View decor = activity.getWindow().getDecorView();
        // Reading the current flags first keeps every other system-UI bit as it was.
        int flags = decor.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
