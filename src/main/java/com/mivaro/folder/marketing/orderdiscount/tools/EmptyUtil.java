/*
 * Null-or-empty checks for strings and lists; a string of only spaces counts as non-empty.
 */
package com.mivaro.folder.marketing.orderdiscount.tools;

import java.util.List;

public class EmptyUtil {
    public static boolean isEmpty(String value) {
        return value == null || "".equals(value);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
