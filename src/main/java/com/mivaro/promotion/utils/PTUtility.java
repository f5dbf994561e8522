/*
 * Normalises a string for display: null, empty and the literal text "null" become an empty string,
 * and any other value passes through unchanged.
 */
package com.mivaro.promotion.utils;

import android.text.TextUtils;

public class PTUtility {

    public static String nullToEmpty(String content) {

        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            if ("null".equals(content)) {
                return "";
            } else {
                return content;
            }
        }
    }
}
