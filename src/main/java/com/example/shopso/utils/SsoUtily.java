/*
 * One static display helper: null, "" and "null" all give "—", while "0" passes through unchanged.
 */
package com.example.shopso.utils;

import android.text.TextUtils;

public class SsoUtily {
    /**
     * 服务器返回空值或"null"时，统一使用“—”来表示这种数据。
     */
    public static String valueOrDash(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value) ? "—" : value;
    }
}
