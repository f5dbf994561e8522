/*
 * Null-tolerant string equality; a null first argument always yields false, even against null.
 */
package com.mivaro.yuntai.chat.common.utils;

public class YXStringUtils {
    public static boolean isEqualNullSafe(String str1, String str2){
        if (str1 == null){
            return false;
        }
        return str1.equals(str2);
    }
}
