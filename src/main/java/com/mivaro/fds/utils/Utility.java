/*
 * Static helpers for screen-unit conversion, phone-number checks, clipboard copying and turning
 * missing strings into "".
 */
package com.mivaro.fds.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.mivaro.fds.R;

import java.util.regex.Pattern;

public class Utility {
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest value for positive inputs: 3 dip at
        // density 1.5 is 4.5, which becomes 5.
        return (int) ((dip * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp value grows when
        // system text is larger.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits starting with 1, matched over the whole string, so spaces or
        // a leading + fail.
        Pattern pattern = Pattern.compile("^1[0-9]\\d{9}$"); // 验证手机号
        return pattern.matcher(phoneNumber).matches();
    }

    public static void copyToClipboard(Context context, String content, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
        if (showToast) {
            Toast mToast = Toast.makeText(context, context.getResources().getString(R.string.copy_sucess), Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public static String emptyIfInvalid(String str) {
        // Null, "" and the four-letter text "null" all count as missing.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "";
        }
        return str;
    }

    public static String emptyIfNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }
}
