package com.selterel.tga.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the shared preferences the modules share.
 */
public class SPStorageUtil {

    private static final String NAME = "selterel_sp_storage";

    public static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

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
}
