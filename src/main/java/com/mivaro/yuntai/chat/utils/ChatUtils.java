/*
 * Small chat helpers: copying text to the system clipboard, and formatting a ratio or a yuan price
 * string for display.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Description: 辅助类
 */
public class ChatUtils {
    public static boolean enabled;

    /**
     * copy text to clipboard
     */
    public static void copyToClipboard(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text))
            return;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
    }

    public static String formatRatio(int num, int deno) {
        DecimalFormat decimalformat = new DecimalFormat("0.0");
        // Divides as float, so 1 and 3 give "0.3"; a zero denominator does not throw.
        return decimalformat.format((float) num / deno);
    }

    public static String formatPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                double num = Double.parseDouble(price);
                // Zero and negative values both become ¥0.00, while 12.5 becomes ¥12.50.
                if (num > 0) {
                    StringBuilder sb = new StringBuilder();
                    DecimalFormat decimalformat = new DecimalFormat("0.00");
                    return sb.append("¥").append(decimalformat.format(num)).toString();
                }
                return "¥0.00";

            } catch (NumberFormatException nfe) {
                YunTaiLog.logError("ChatUtils", "fun#getPushSkipType :" + nfe);
                StringBuilder sb = new StringBuilder();
                // Unparseable text is shown unchanged with ".00" appended, so "abc" gives ¥abc.00.
                return sb.append("¥").append(price).append(".00").toString();
            }
        }
        return "";

    }
}
