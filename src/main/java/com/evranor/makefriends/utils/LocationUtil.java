/*
 * Reports the device's longitude and latitude as strings. Both come from the newest last-known fix
 * among the enabled providers. An empty string is returned when there is no fix or location access
 * is refused. Each call queries the providers again.
 */
package com.evranor.makefriends.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the device, as strings for a request; "" when none is known.
 */
public class LocationUtil {

    public static String getLongItude(Context context) {
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    /**
     * Returns the latitude, as a string.
     */
    public static String getDimensions(Context context) {
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    private static Location getLastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // Only enabled providers are listed, and their cached fixes are compared by time; for
            // example, a five-minute-old fix beats an hour-old one from another provider.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws; this is treated as having no fix, so
            // both getters return "".
            return null;
        }
        return best;
    }
}
