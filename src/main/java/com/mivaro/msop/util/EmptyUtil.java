/*
 * Static checks that callers run before reading a value. isEmpty picks a test by the value's
 * runtime type, while the typed variants test only their own kind. nullToEmpty turns null into ""
 * so the text can be used directly. No state is kept between calls.
 */
package com.mivaro.msop.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for strings, collections, maps and arrays.
 */
public class EmptyUtil {

    /**
     * True for null, an empty or blank text, and an empty collection, map or array.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // Trimming makes blank text count as empty: "   " gives length 0 and true, while " a "
            // trims to "a", length 1, and gives false.
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Arrays of any element type, primitive ones included, are measured through reflection,
        // because an int[] is no Object[].
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        // Any other object, such as a number or a bean, is never empty, whatever its own fields
        // hold.
        return false;
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmptyText(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyArray(Object array) {
        // Unlike isEmpty, a non-null value that is no array counts as empty here, so a String
        // "abc" gives true.
        return array == null || !array.getClass().isArray() || Array.getLength(array) == 0;
    }

    public static boolean isEmptyObject(Object o) {
        return isEmpty(o);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
