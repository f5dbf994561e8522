/*
 * Replaces text that is null, empty or the literal string "null" with a display placeholder: a
 * dash for labels, or "0" for counts.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.util;

import android.text.TextUtils;

/**
 * Function: 文案工具类
 **/
public class GroupChatUtil {

    /**
     * 判断字符串 null "" 处理成 "—"
     */
    public static String dashIfEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? "—" : str;
    }

    /**
     * 判断字符串 null "" 处理成 "0"
     */
    public static String zeroIfEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str) ? "0" : str;
    }
}
