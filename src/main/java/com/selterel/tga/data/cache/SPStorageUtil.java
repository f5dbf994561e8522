/*
 * Reads and writes typed values in one shared-preferences file, "selterel_sp_storage", through
 * static methods that look the file up from the application context on each call. The save methods
 * differ in how they write. Those ending in Apply use apply, which returns at once and writes in
 * the background, while saveLong and saveFloat use commit, which writes before returning.
 */
package com.selterel.tga.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the shared preferences the modules share.
 */
public class SPStorageUtil {

    private static final String NAME = "selterel_sp_storage";

    public static SharedPreferences get(Context context) {
        // Goes through the application context, so calls from any component reach the same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void saveStringApply(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void saveBooleanApply(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return get(context).getLong(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).commit();
    }

    private static final SPStorageUtil INSTANCE = new SPStorageUtil();

    /** The one instance, for callers that keep it in a field (every member is static). */
    public static SPStorageUtil getInstance(Context context) {
        // The context argument is not used; every caller gets the same instance.
        return INSTANCE;
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return get(context).getFloat(key, defaultValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        get(context).edit().putFloat(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void saveIntApply(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}
