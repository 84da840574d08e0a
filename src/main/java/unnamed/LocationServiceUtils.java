package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Whether the device's location service is on, and the settings page to turn it on.
 */
public class LocationServiceUtils {
    public static boolean isEnabled() {
        LocationManager manager = (LocationManager) AppHolder.application.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openSettings() {
        AppHolder.application.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Nothing is held between calls, so there is nothing to free.
     */
    public static void release() {
    }
}
