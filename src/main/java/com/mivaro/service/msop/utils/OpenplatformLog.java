/*
 * Gates log output behind the static enabled flag, which starts false. Only error,
 * errorWithThrowable and logException write anything, all through Log.e. verbose, info, debug and
 * warn have empty bodies and print nothing even when enabled.
 */
package com.mivaro.service.msop.utils;

import android.util.Log;

/**该类根据Android SDK中的Log类拓展而来，开发者按日志级别输出日志信息，由全局标志控制是否输出。<br>
 */
public class OpenplatformLog {

    /**
     * 全局标志控制日志的打印
     */
    public static boolean enabled = false;

    /**
     * 日志等级:开发标识（不输出）
     */
    public static void verbose(String tag ,String msg) {
        if (enabled) {
        }
    }

    /**
     * 日志等级:错误
     */
    public static void error(String tag ,String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag ,String msg, Throwable throwable) {
        if (enabled) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void logException(String tag ,Throwable throwable) {
        if (enabled) {
            // Concatenating with "" turns a null message into the text "null", so Log.e always
            // receives a non-null string.
            errorWithThrowable(tag , "" + throwable.getMessage(), throwable);
        }
    }

    /**
     * 日志等级:信息（不输出）
     */
    public static void info(String tag ,String msg) {
        if (enabled) {
        }
    }

    /**
     * 日志等级:debug模式（不输出）
     */
    public static void debug(String tag ,String msg) {
        if (enabled) {
        }
    }

    /**
     * 日志等级:警告（不输出）
     */
    public static void warn(String tag ,String msg) {
        if (enabled) {
        }
    }

}
