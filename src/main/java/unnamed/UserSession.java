package unnamed;

import android.os.Build;

/**
 * Device facts sent with each request: getUserId gives the OS version (the PLATFORMVERSION header) and
 * getSignature the device id (the DEVICEID header).
 */
public class UserSession {
    public static int getUserId() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSignature() {
        return DeviceIdProvider.getDeviceId();
    }
}
