/*
 * Static wrappers over SharedPreferences in which node names the preference file and key the entry
 * inside it. Each call fetches the file through prefs, and every write is committed with apply(),
 * so it reaches disk asynchronously but is visible to later reads at once.
 */
package com.mivaro.service.msop.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access by node (file name) and key.
 */
public class PreferenceUtil {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences prefs(Context context, String node) {
        return context.getSharedPreferences(node, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String node, String key, String defValue) {
        return prefs(context, node).getString(key, defValue);
    }

    public static void putString(Context context, String node, String key, String value) {
        prefs(context, node).edit().putString(key, value).apply();
    }

    /**
     * An alias of putString with the same apply() write.
     */
    public static void saveString(Context context, String node, String key, String value) {
        putString(context, node, key, value);
    }

    public static boolean getBoolean(Context context, String node, String key, boolean defValue) {
        return prefs(context, node).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String node, String key, boolean value) {
        prefs(context, node).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String node, String key) {
        prefs(context, node).edit().remove(key).apply();
    }

    /**
     * Empties only the named node; other preference files are untouched.
     */
    public static void clear(Context context, String node) {
        prefs(context, node).edit().clear().apply();
    }
}
