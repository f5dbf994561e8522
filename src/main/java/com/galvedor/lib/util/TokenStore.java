/*
 * Saves and reads the device push token under one key of the private "galvedor_push" preferences;
 * getToken returns an empty string until a token is saved.
 */
package com.galvedor.lib.util;

import android.content.Context;

/**
 * The device's push token, kept in shared preferences.
 */
public class TokenStore {

    private static final String SP = "galvedor_push";
    private static final String KEY = "device_token";

    public static void saveToken(Context context, String token) {
        context.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putString(KEY, token).apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(SP, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
