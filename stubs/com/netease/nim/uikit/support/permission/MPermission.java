// Stand-in for the NetEase NIM UIKit (not served, not rebuilt): minimal, over the in-memory NIM stand-in.
package com.netease.nim.uikit.support.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and calls the target's method annotated for the request code:
 * granted, denied, or never-ask-again (denied with no rationale left to show).
 */
public class MPermission {
    private final Object target;
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Object target, Activity activity) {
        this.target = target;
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity, activity);
    }

    public static MPermission with(Fragment fragment) {
        return new MPermission(fragment, fragment.getActivity());
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(target, OnMPermissionGranted.class, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(missing.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        result(activity, activity, requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        result(fragment, fragment.getActivity(), requestCode, permissions, grantResults);
    }

    private static void result(Object target, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean denied = grantResults.length == 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        if (!denied) {
            call(target, OnMPermissionGranted.class, requestCode);
        } else if (!(neverAsk && call(target, OnMPermissionNeverAskAgain.class, requestCode))) {
            call(target, OnMPermissionDenied.class, requestCode);
        }
    }

    /** Calls the target's method with this annotation and request code; false if it has none. */
    private static boolean call(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Method method : target.getClass().getMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation == null) {
                continue;
            }
            try {
                int code = (Integer) type.getMethod("value").invoke(annotation);
                if (code == requestCode) {
                    method.invoke(target);
                    return true;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
