package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a renamed AndroidUtilCode-style permission helper. It asks the app's context for the
 * state of the permissions behind each group name (LOCATION, MICROPHONE, STORAGE) and calls onGranted
 * or onDenied; it shows no system prompt.
 */
public class PermissionUtils {
    public interface SimpleCallback { void onGranted(); void onDenied(); }
    public interface PermissionCallback { void onGranted(); void onDenied(); }
    public interface PermissionListener { void onGranted(); void onDenied(); }

    private final String[] groups;
    private SimpleCallback callback;

    private PermissionUtils(String[] groups) {
        this.groups = groups;
    }

    public static PermissionUtils permission(String[] groups) {
        return new PermissionUtils(groups);
    }

    public static PermissionUtils request(String[] groups) {
        return new PermissionUtils(groups);
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionUtils callback(final PermissionCallback c) {
        return callback(new SimpleCallback() {
            public void onGranted() { c.onGranted(); }
            public void onDenied() { c.onDenied(); }
        });
    }

    public PermissionUtils callback(final PermissionListener c) {
        return callback(new SimpleCallback() {
            public void onGranted() { c.onGranted(); }
            public void onDenied() { c.onDenied(); }
        });
    }

    public void start() {
        request();
    }

    /**
     * In AndroidUtilCode the callback follows the user's answer to the system dialog; here it
     * fires at once from the current state, so onDenied only means not yet granted.
     */
    public void request() {
        Context context = AppHolder.application;
        boolean granted = true;
        for (String permission : permissions(groups)) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (callback == null) return;
        if (granted) callback.onGranted();
        else callback.onDenied();
    }

    private static List<String> permissions(String[] groups) {
        List<String> list = new ArrayList<>();
        for (String group : groups) {
            if ("LOCATION".equals(group)) {
                list.add("android.permission.ACCESS_FINE_LOCATION");
                list.add("android.permission.ACCESS_COARSE_LOCATION");
            } else if ("MICROPHONE".equals(group)) {
                list.add("android.permission.RECORD_AUDIO");
            } else if ("STORAGE".equals(group)) {
                list.add("android.permission.READ_EXTERNAL_STORAGE");
                list.add("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                list.add(group);
            }
        }
        return list;
    }

    public static void launchAppDetailsSettings() {
        Context context = AppHolder.application;
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openAppSettings() {
        launchAppDetailsSettings();
    }

    public static void openSettings() {
        launchAppDetailsSettings();
    }
}
