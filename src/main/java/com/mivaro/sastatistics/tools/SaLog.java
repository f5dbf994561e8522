/*
 * Level-gated logging helpers: each logging method compares its level against one shared static
 * threshold and builds a "[tag]:message" string from its arguments.
 */
package com.mivaro.sastatistics.tools;

import android.util.Log;

// SDK internal logging; only the error levels reach logcat
public final class SaLog {
    private static final String TAG_PRE = "Statistics_SA";

    /**
     * A level passes when its Log constant is at or above this value, so the WARN default lets
     * warn and error through while isDebugEnabled stays false.
     */
    private static int logLevel = Log.WARN;

    public static void info(String tag, String message) {
        if (isLevelEnabled(Log.DEBUG)) {
            formatMessage(tag, message);
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable thr) {
        if (isLevelEnabled(Log.WARN)) {
            formatMessage(tag, message);
        }
    }

    /**
     * Enabling drops the threshold to VERBOSE so every level passes; disabling raises it to
     * Integer.MAX_VALUE, above every Log constant, so nothing passes, error included.
     */
    public static void setEnabled(boolean enabled) {
        if (enabled) {
            logLevel = Log.VERBOSE;
        } else {
            logLevel = Integer.MAX_VALUE;
        }
    }

    public static boolean isDebugEnabled() {
        return isLevelEnabled(Log.VERBOSE);
    }

    private static boolean isLevelEnabled(int logType) {
        return logLevel <= logType;
    }

    public static void debug(String tag, String message) {
        if (isLevelEnabled(Log.INFO)) {
            formatMessage(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable e) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG_PRE, formatMessage(tag, message), e);
        }
    }

    public static void warn(String tag, String message) {
        if (isLevelEnabled(Log.WARN)) {
            formatMessage(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (isLevelEnabled(Log.ERROR)) {
            Log.e(TAG_PRE, formatMessage(tag, message));
        }
    }

    private static String formatMessage(String methodName, String message) {
        // Example: tag "Init" and message "done" give "[Init]:done " with a trailing space.
        return String.format("[%s]:%s ", methodName, message);
    }
}
