/*
 * Wraps one private SharedPreferences file with static getters and setters for strings, ints and
 * booleans. Each call looks the file up again through the application held by AppHolder, so
 * AppHolder.application must be set before the first use. Writes go through apply(), so the
 * in-memory value changes at once and the disk write happens later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings in one SharedPreferences file. Missing keys read as "", 0 or false.
 */
public class PreferenceStore {
    private static SharedPreferences prefs() {
        return AppHolder.application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Same as putString.
     */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
