/*
 * Reads ANDROID_ID through the application's content resolver and returns an empty string when
 * none is set, so callers never get null.
 */
package unnamed;

import android.provider.Settings;

/**
 * The device's Android id.
 */
public class DeviceIdProvider {
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppHolder.application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
