/*
 * Writes router logs under one tag; d and i print only when Debug.isDebug is true, while w and e
 * always print.
 */
package com.selterel.tga.util;

import android.util.Log;

import com.selterel.tga.core.Debug;

/**
 * The router's log; debug and info lines only in debug.
 */
public class CoreLog {

    private static final String TAG = "MdRouter";

    public static void d(String msg) {
        if (Debug.isDebug()) {
            // String.valueOf prints a null message as "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (Debug.isDebug()) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
