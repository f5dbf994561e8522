package com.galvedor.lib.utils;

import android.util.Log;

/**
 * The push SDK's log for the app.
 */
public class YxLogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
