package com.pelronex.upload.util;

/**
 * Stand-in for the cloud video upload SDK (not served): its string helper.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** part of total as a whole percent, e.g. "42%"; "0%" when total is 0. */
    public static String Percent(long part, long total) {
        return (total <= 0 ? 0 : Math.min(100, part * 100 / total)) + "%";
    }
}
