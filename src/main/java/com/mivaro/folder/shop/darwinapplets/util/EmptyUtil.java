/*
 * Null-or-empty checks for strings, lists and plain objects; isEmptyString is the same test as
 * isEmpty.
 */
package com.mivaro.folder.shop.darwinapplets.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 判空
 */
public class EmptyUtil {

    /**
     * Null or zero length.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmptyString(String value) {
        return isEmpty(value);
    }

    /**
     * Null, zero length, or only blanks.
     */
    public static boolean isEmptyText(String value) {
        // Trims only to decide: "  " is empty here but not for isEmpty, and value itself is left
        // as it is.
        return value == null || TextUtils.isEmpty(value.trim());
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }
}
