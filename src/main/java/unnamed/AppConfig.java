package unnamed;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.evranor.makefriends.BuildConfig;

/**
 * Build facts and app-wide actions used by the new screens.
 */
public class AppConfig {
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * A non-release build talks to the offline host.
     */
    public static boolean isOfflineMode() {
        return !BuildConfig.release;
    }

    public static int getUserSex() {
        return AppPrefs.getUserSex();
    }

    public static boolean isPush() {
        return AppPrefs.isPush();
    }

    public static int getCurTabIndex() {
        return AppPrefs.getCurTabIndex();
    }

    /**
     * The Upyun folder that uploaded images are saved under.
     */
    public static String getUploadFolder() {
        return AppPrefs.getUpyunImageDir();
    }

    /**
     * After logout: starts the app again from its launcher, on a cleared task.
     */
    public static void reset() {
        AppUtils.relaunchApp();
    }

    /**
     * Before a forced re-registration: closes every open screen.
     */
    public static void resetRegisterState() {
        ActivityUtils.finishAllActivities();
    }

    /**
     * Called when the user declines the agreement: leaves the app by closing every screen.
     */
    public static void markAgreed() {
        ActivityUtils.finishAllActivities();
    }

    /**
     * The app's version name (sent as the VERSION header).
     */
    public static String getDeviceId() {
        return AppUtils.getAppVersionName();
    }

    /**
     * The app's package name (sent as the BUNDLEID header).
     */
    public static String getImei() {
        return AppUtils.getAppPackageName();
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress();
    }
}
