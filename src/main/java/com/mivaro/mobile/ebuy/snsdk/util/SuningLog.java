package com.mivaro.mobile.ebuy.snsdk.util;

import android.util.Log;

/**
 * Log of the components' views: the tag is a String as given, or the simple class name of the
 * object that logs.
 */
public final class SuningLog {

    private SuningLog() {
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, Throwable t) {
        Log.e(tag(tag), String.valueOf(t), t);
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "SuningLog" : tag.getClass().getSimpleName();
    }
}
