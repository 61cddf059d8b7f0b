package com.dalreren.quotesdaily;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrappers over the app's default SharedPreferences. Every write uses apply, so the new value
 * is visible to reads in this process at once, while the disk write happens in the background.
 */
public class PreferenceUtils {

    /**
     * Save a new value to SharedPreferences
     *
     * @param context context of caller activity
     * @param key     SharedPreferences key
     * @param value   SharedPreferences value
     */
    public static void putValue(Context context, String key, String value) {
        SharedPreferences.Editor prefsEditor = getPrefsEditor(context);
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    /**
     * Save a new value to SharedPreferences
     *
     * @param context context of caller activity
     * @param key     SharedPreferences key
     * @param value   SharedPreferences value
     */
    public static void putValue(Context context, String key, int value) {
        SharedPreferences.Editor prefsEditor = getPrefsEditor(context);
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    /**
     * Save a new value to SharedPreferences
     *
     * @param context context of caller activity
     * @param key     SharedPreferences key
     * @param value   SharedPreferences value
     */
    public static void putValue(Context context, String key, long value) {
        SharedPreferences.Editor prefsEditor = getPrefsEditor(context);
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    /**
     * Save a new value to SharedPreferences
     *
     * @param context context of caller activity
     * @param key     SharedPreferences key
     * @param value   SharedPreferences value
     */
    public static void putValue(Context context, String key, float value) {
        SharedPreferences.Editor prefsEditor = getPrefsEditor(context);
        prefsEditor.putFloat(key, value);
        prefsEditor.apply();
    }

    /**
     * Save a new value to SharedPreferences
     *
     * @param context context of caller activity
     * @param key     SharedPreferences key
     * @param value   SharedPreferences value
     */
    public static void putValue(Context context, String key, boolean value) {
        SharedPreferences.Editor prefsEditor = getPrefsEditor(context);
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    /**
     * Each call starts a new editor, so each putValue applies exactly one key.
     */
    private static SharedPreferences.Editor getPrefsEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Android caches the SharedPreferences instance per file, so fetching it on every call
        // does not reload the file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Clear All SharedPreferences
     *
     * @param context context
     */
    public static void clearPref(Context context) {
        // This wipes every key in the default file, including the "Favs" list and the
        // "SetNotifNow" flag that MainActivity stores here when PREF_TYPE is not 0.
        SharedPreferences.Editor prefsEditor = getPrefsEditor(context);
        prefsEditor.clear();
        prefsEditor.apply();
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context context
     * @param key     SharedPreferences key
     * @return value of the desired data, an empty string if there is no data found by that key
     */
    public static String getValue(Context context, String key) {
        // A stored empty string and a missing key both come back as "" here; use isContains to
        // tell them apart.
        return getPrefs(context).getString(key, "");
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context      context
     * @param key          SharedPreferences key
     * @param defaultValue default value in needed
     * @return value of the desired data, defaultValue if there is no data found by that key
     */
    public static String getValue(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context context
     * @param key     SharedPreferences key
     * @return value of the desired data, 0 if there is no data found by that key
     */
    public static int getIntValue(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context      context
     * @param key          SharedPreferences key
     * @param defaultValue The default value to be used if no previous value is found for the given key
     * @return value of the desired data, defaultValue if there is no data found by that key
     */
    public static int getIntValue(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context context
     * @param key     SharedPreferences key
     * @return value of the desired data, 0 if there is no data found by that key
     */
    public static long getLongValue(Context context, String key) {
        return getPrefs(context).getLong(key, 0L);
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context      context
     * @param key          SharedPreferences key
     * @param defaultValue The default value to be used if no previous value is found for the given key
     * @return value of the desired data, defaultValue if there is no data found by that key
     */
    public static long getLongValue(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context context
     * @param key     SharedPreferences key
     * @return value of the desired data, true if there is no data found by that key
     */
    public static boolean getBoolean(Context context, String key) {
        // Unlike the other one-argument getters, a missing key reads as true rather than false.
        return getPrefs(context).getBoolean(key, true);
    }

    /**
     * Get value from SharedPreferences
     *
     * @param context      context
     * @param key          SharedPreferences key
     * @param defaultValue default value to be used
     * @return value of the desired data, defaultValue if there is no data found by that key
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Check whether SharedPreferences holds a value for a key
     *
     * @param context context
     * @param key     SharedPreferences key
     * @return true if a value is stored under that key
     */
    public static boolean isContains(Context context, String key) {
        // True even when the stored value equals the type's default, such as 0 or "".
        return getPrefs(context).contains(key);
    }
}
