package unnamed;

import android.app.Activity;

/** Stand-in for a renamed AndroidUtilCode ScreenUtils: hands on to the served com.blankj.utilcode. */
public class ScreenUtils {
    public static void setup(Activity activity) {
        com.blankj.utilcode.util.ScreenUtils.setFullScreen(activity);
    }

    public static int getWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }

    public static int getHeight() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    }
}
