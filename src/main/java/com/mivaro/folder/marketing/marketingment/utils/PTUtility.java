/*
 * Normalises a string so that null, empty and the literal text null all come back as an empty
 * string.
 */
package com.mivaro.folder.marketing.marketingment.utils;

import android.text.TextUtils;

public class PTUtility {

    /**
     * 过滤null、字符串
     *
     * @return 为空或为 "null" 时返回空字符串，否则返回原字符串
     */
    public static String filterNull(String s) {
        return !TextUtils.isEmpty(s) && !"null".equals(s) ? s : "";
    }
}
