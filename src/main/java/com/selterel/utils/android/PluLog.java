/*
 * Writes log messages tagged with the caller's simple class name, method, line number and current
 * thread name. Every public method passes a level letter and stackDepth to the private log, but
 * only the "e" level reaches Log.e, so debug, info, log and warn print nothing. enabled turns all
 * output off, and a non-empty TAG prefixes every tag.
 */
package com.selterel.utils.android;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志的输出定位（直接定位到输出位置）的改进
 */
public class PluLog {

    private static final String TAG_FORMAT = "%s.%s(Line:%d)";

    /**
     * 日志总开关
     */
    public static boolean enabled = true;
    public static String TAG = "PluLog";

    // 从调用栈中定位到调用者所需的深度
    public static int stackDepth = 5;


    public static void debug(Object msg) {
        log("d", msg, stackDepth);
    }

    public static void error(Object msg) {
        log("e", msg, stackDepth);
    }

    /**
     * Depth indexes frames from the top of the current stack, and too large a value is clamped to
     * the last frame. Adding a call layer between a public wrapper and this method shifts which
     * frame is taken as the caller.
     */
    private static StackTraceElement getCallerElement(int depth) {
        if (depth >= Thread.currentThread().getStackTrace().length) {
            depth = Thread.currentThread().getStackTrace().length - 1;
        }
        // Calculate caller function's name and line number
        return Thread.currentThread().getStackTrace()[depth];
    }

    private static String formatElement(StackTraceElement itemStack) {
        String tag = "";
        try {
            String className = itemStack.getClassName();
            int lastDotPos = className.lastIndexOf(".");
            final String callerClass = className.substring(lastDotPos + 1);
            final String callerMethod = itemStack.getMethodName();
            final int callerLine = itemStack.getLineNumber();
            tag = String.format(TAG_FORMAT, callerClass, callerMethod, callerLine);

            if (!TextUtils.isEmpty(TAG)) {
                tag = TAG + ":" + tag;
            }
        } catch (Exception ex) {
            tag = TAG;
        }

        return tag;
    }

    public static void info(Object msg) {
        log("i", msg, stackDepth);
    }

    public static void log(Object msg) {
        log("i", msg, stackDepth);
    }

    /**
     * 最终的log方法，目前只输出error级别
     *
     * @param type
     * @param msg
     */
    private static void log(String type, Object msg, int depth) {
        if (!enabled) {
            return;
        }
        // Concatenation turns a null message into "null" rather than failing.
        String message = "" + msg;

        final StackTraceElement callerElement = getCallerElement(depth);
        String threadName = Thread.currentThread().getName();
        String tag = formatElement(callerElement) + ":" + threadName;

        switch (type) {
            case "e":
                Log.e(tag, message);
                break;
        }

    }

    public static void warn(Object msg) {
        log("w", msg, stackDepth);
    }


}
