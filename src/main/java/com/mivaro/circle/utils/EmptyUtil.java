/*
 * Null-safe emptiness checks for strings, lists and objects; nullToEmpty maps null to "".
 */
package com.mivaro.circle.utils;

import java.util.List;

public class EmptyUtil {

    public static String nullToEmpty(String str){
        return EmptyUtil.isEmptyString(str)?"":str;
    }

    public static boolean isEmptyString(String str){
        boolean b = false;

        // Only null and "" count as empty; whitespace such as " " does not.
        if(str == null || "".equals(str))
            b = true;

        return b;
    }

    public static boolean isEmptyList(List<?> list){
        return list == null || list.isEmpty();
    }

    public static boolean isNull(Object obj){
        return obj == null;
    }
}
