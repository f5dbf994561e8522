/*
 * Replaces empty text, null, or the literal text "null" with a display fallback: a dash, or "0"
 * for numeric fields.
 */
package com.mivaro.groupchat.util;

import android.text.TextUtils;

public class GroupChatUtil {
    public static String valueOrDash(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? "—" : value;
    }
    public static String valueOrZero(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? "0" : value;
    }
}
