/*
 * Picks the text to show for a failed request: the given message, or the app's default error
 * string.
 */
package com.mivaro.msop.patch.offlineutil;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.msopp.R;

public class ErrorMsgUtils {


    /**
     * 如果msg为空或者为“null”，返回默认错误提示，
     * 否则返回原先msg;
     */
    public static String getErrorMsg(Context context, String msg) {
        // Resolved before the check so that the catch branch can return it as well.
        String reMsg = context.getString(R.string.tools_error_msg);
        try {
            return !TextUtils.isEmpty(msg) && !"null".equals(msg)
                    ? msg : reMsg;

        } catch (Exception e) {
            return reMsg;
        }
    }
}
