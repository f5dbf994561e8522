/*
 * Picks the message to show: the given text, or the tools_error_msg resource when it is empty,
 * null or the literal "null".
 */
package com.mivaro.offlineplaza.module.complianctype.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.offlineplaza.R;

/**
 * 错误信息为空时使用默认提示
 */

public class ErrorMsgUtils {

    public static String resolveErrorMsg(Context context, String msg) {
        String res = context.getString(R.string.tools_error_msg);
        try {
            if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                msg = res;
            }
            res = msg;
        } catch (Exception e) {
        }
        return res;
    }
}
