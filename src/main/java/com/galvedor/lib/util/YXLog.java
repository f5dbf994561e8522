/*
 * Sends info and error lines to Android's log; a null message is logged as the text "null".
 */
package com.galvedor.lib.util;

import android.util.Log;

/**
 * The push SDK's log.
 */
public class YXLog {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
