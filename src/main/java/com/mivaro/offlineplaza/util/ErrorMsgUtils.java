/*
 * Turns a server error message into display text: an empty message or the literal "null" becomes
 * the tools_error_msg resource, and any other message is returned unchanged.
 */
package com.mivaro.offlineplaza.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.offlineplaza.R;

/**
 * 错误信息工具类
 */
public class ErrorMsgUtils {

    public static String resolveErrorMsg(Context context, String originalErrorMsg) {
        String errorMsg = context.getString(R.string.tools_error_msg);
        try {
            errorMsg = TextUtils.isEmpty(originalErrorMsg) || "null".equals(originalErrorMsg) ? errorMsg : originalErrorMsg;
        } catch (Exception e) {
        }
        return errorMsg;
    }

}
