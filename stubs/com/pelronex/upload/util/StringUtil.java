package com.pelronex.upload.util;

/**
 * Stand-in for the cloud video upload SDK (not served): its string helper.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
