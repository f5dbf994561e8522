/*
 * Routes log messages to Android's Log under a tag derived from a caller-supplied object. Every
 * output path is gated by the shared static enabled switch and skips null messages or throwables.
 * Error-level methods resolve the tag through resolveTag, and a null tag falls back to the class's
 * fixed tag.
 */
package com.mivaro.yuntai.chat.utils;

import android.util.Log;

/**
 * 功能描述：自定义Log 输出类
 */

public class YunTaiLog {
    /**
     * This is checked on every call, so setting it to false at runtime silences output
     * immediately, with no restart needed.
     */
    public static boolean enabled = true;
    private static final String TAG = "YunTaiLog";

    public static void logVerbose(String message) {
    }

    public static void logDebug(Object tag, String message) {
        if (enabled) {
            if (message != null) {
                resolveTag(tag);
            }
        }
    }

    public static void logInfo(Object tag, String message) {
        if (enabled) {
            if (message != null) {
                resolveTag(tag);
            }
        }
    }

    public static void logWarning(Object tag, String message) {
        if (enabled) {
            if (message != null) {
                resolveTag(tag);
            }
        }
    }

    public static void logError(Object tag, String message) {
        if (enabled) {
            if (message != null) {
                Log.e(resolveTag(tag), message);
            }
        }
    }

    public static void logErrorMessage(String message) {
        if (enabled) {
            if (message != null) {
                Log.e(TAG, message);
            }
        }

    }

    /**
     * The stack trace is passed along with the message, so it is written to the log as well.
     */
    public static void logException(Object tag, Throwable throwable) {
        if (enabled) {
            if (throwable != null) {
                Log.e(resolveTag(tag), throwable.getMessage(), throwable);
            }
        }

    }

    /**
     * A null tag gives the default tag, and a String is used as given. Any other object is
     * replaced by its class's simple name, so passing an instance of a class ChatActivity yields
     * "ChatActivity".
     */
    private static String resolveTag(Object tag) {
        if (tag == null) {
            return TAG;
        }
        if (!(tag instanceof String)) {
            tag = tag.getClass().getSimpleName();
        }
        return tag.toString();
    }

    //调试方法
    public static void logTrace(String tag) {
    }

}
