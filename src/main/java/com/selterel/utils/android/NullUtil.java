/*
 * Reports whether any of the given arguments is null. With debugEnabled off, it uses a plain loop
 * that treats a null array or any exception as a null. With debugEnabled on, it stops at the first
 * null and logs its index under a tag built from a stack frame taken as the caller.
 */
package com.selterel.utils.android;

import android.text.TextUtils;
import android.util.Log;

/**
 * Null值判断，带有判断代码的地方
 */
public class NullUtil {

    /**
     * Public and mutable: tag prefixes the log location, and debugEnabled chooses which check path
     * runs.
     */
    public static String tag = "NullUtil";
    public static boolean debugEnabled = false;

    public NullUtil() {

    }

    /**
     * Every argument is checked. With debugEnabled on, the index of the first null is logged.
     */
    public static boolean hasNull(Object... args) {

        if (!debugEnabled) {
            return hasNullArgs(args);
        }

        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                // The frame at index 3 of the current stack trace supplies the class, method and
                // line shown in the log tag.
                Log.e(buildLogLocation(Thread.currentThread().getStackTrace()[3]), "index = " + i + " is Null");
                return true;
            }
        }

        return false;
    }

    private static boolean hasNullArgs(Object... args) {
        // A call such as hasNull((Object[]) null) counts as having a null.
        if (args == null) {
            return true;
        }
        try {
            for (Object arg : args) {
                if (arg == null) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            // Any failure during the scan is reported as a null being found.
            return true;
        }
    }

    private static String buildLogLocation(StackTraceElement elements) {
        try {
            String classPath = elements.getClassName();
            // If there is no dot, lastIndexOf gives -1, so the whole name is kept; "com.a.Foo"
            // becomes "Foo".
            String className = classPath.substring(classPath.lastIndexOf(".") + 1);
            String methodName = elements.getMethodName();
            int lineNumber = elements.getLineNumber();
            String location = String.format("%s.%s(Line:%d)", className, methodName, lineNumber);
            // Produces, for example, "NullUtil:Foo.bar(Line:42)", or just the location when tag is
            // empty.
            return TextUtils.isEmpty(tag) ? location : tag + ":" + location;
        } catch (Exception ex) {
            return tag;
        }
    }
}
