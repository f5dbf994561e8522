package com.mivaro.folder.marketing.marketingment.utils;

import java.util.List;

/**
 * 判空
 */

public class EmptyUtil {
    /**
     * 判断字符串是否为空
     *
     * @param o 待判断对像
     * @return 如果对象为空则返回 true，否则返回 false
     */
    public static boolean isEmptyString(String o) {
        // Only null and zero length count as empty; a string of spaces is not empty here.
        return o == null || "".equals(o);
    }

    /**
     * 判断集合是否为空
     *
     * @param list 待判斷list
     * @return true 为空 false有值
     */
    public static boolean isEmptyList(List<?> list) {
        // A null list is treated as empty, so callers need no separate null check.
        return list == null || list.isEmpty();
    }

    /**
     * 判断是否为空指针
     *
     * @param o 待判斷 object
     * @return true 为空 false不为空
     */
    public static boolean isNull(Object o) {
        return o == null;
    }

}
