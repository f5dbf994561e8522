/*
 * Null and emptiness checks for strings, lists and objects; each method returns true for null
 * input.
 */
package com.mivaro.promotion.utils;

import java.util.List;

/**
 * 判空工具类
 *
 */

public class EmptyUtil {

    public static boolean isNullOrEmpty(String string) {
        // A string of only spaces is not empty here; only null or length zero counts.
        return string == null || "".equals(string);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
