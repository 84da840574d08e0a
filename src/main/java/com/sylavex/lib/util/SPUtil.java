/*
 * Routes each key either to a private SharedPreferences file or, for the five login keys, to
 * PreferenceStore under a renamed key. put, getString and remove check LOGIN_KEYS first. SEX is
 * stored there as an int, and the other login keys as strings. getInt and getBoolean read only the
 * local file, so they never see login keys.
 */
package com.sylavex.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import unnamed.PreferenceStore;

/**
 * The app's key/value store (one SharedPreferences file). getString gives null for a missing key.
 * The login (token, NIM account, sex) and the account being chatted with are the ones that the newer
 * screens keep in AppPrefs: these keys read and write them there, so that both layers use the same values.
 */
public class SPUtil {
    private static final String FILE_NAME = "sp_data";
    /**
     * Maps this class's key to the PreferenceStore key; only these keys bypass the local file.
     */
    private static final Map<String, String> LOGIN_KEYS = new HashMap<>();

    static {
        LOGIN_KEYS.put("TOKEN", "userToken");
        LOGIN_KEYS.put("NIM_ACCID", "userNimAccid");
        LOGIN_KEYS.put("NIM_TOKEN", "userNimToken");
        LOGIN_KEYS.put("SEX", "userSex");
        LOGIN_KEYS.put("IS_CHATTING_ACCID", "isChattingAccid");
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        // key must be non-null. SEX is written as an int, parsing only all-digit text: "2" stores
        // 2, while "male", "" or null store 0.
        if (key.equals("SEX")) {
            String sex = value == null ? "" : value.toString();
            PreferenceStore.putInt(LOGIN_KEYS.get(key), sex.matches("\\d+") ? Integer.parseInt(sex) : 0);
            return;
        } else if (LOGIN_KEYS.containsKey(key)) {
            // A null value is stored as "", which getString then reports as null.
            PreferenceStore.putString(LOGIN_KEYS.get(key), value == null ? "" : value.toString());
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, e.g. String, is stored by its toString; a null string makes
            // SharedPreferences remove the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but later reads see the new value at once.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        if (key.equals("SEX")) {
            int sex = PreferenceStore.getInt(LOGIN_KEYS.get(key));
            // A stored 0 means unset and reads back as null; this is also what put stores for
            // non-numeric text.
            return sex == 0 ? null : String.valueOf(sex);
        } else if (LOGIN_KEYS.containsKey(key)) {
            String value = PreferenceStore.getString(LOGIN_KEYS.get(key));
            // An empty value reads back as null, matching the rule that missing keys give null.
            return value.isEmpty() ? null : value;
        }
        // Only String entries can be read here; a key stored as another type makes getString throw
        // ClassCastException.
        return sp(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as 0; login keys are not redirected, so SEX cannot be read through
        // this method.
        return sp(context).getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void remove(Context context, String key) {
        // Login keys, SEX included, are removed only from PreferenceStore, never from the local
        // file.
        if (LOGIN_KEYS.containsKey(key)) {
            PreferenceStore.remove(LOGIN_KEYS.get(key));
            return;
        }
        sp(context).edit().remove(key).apply();
    }
}
