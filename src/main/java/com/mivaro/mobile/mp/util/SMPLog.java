/*
 * Writes to android.util.Log, with a null message logged as "null"; d takes the caller's tag, i
 * the fixed one.
 */
package com.mivaro.mobile.mp.util;

import android.util.Log;

/**
 * Log of the mini-program layer.
 */
public class SMPLog {

    private static final String TAG = "SMP";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
