/*
 * Null and empty helpers that also treat the literal text "null" as empty; the check is
 * case-sensitive, so "NULL" is kept.
 */
package com.mivaro.openplatform.framework.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isNullOrEmpty(CharSequence str) {
        return (TextUtils.isEmpty(str) || "null".equals(str));
    }


    public static String emptyIfNull(String str) {
        return isNullOrEmpty(str) ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return emptyIfNull(str);
    }


}
