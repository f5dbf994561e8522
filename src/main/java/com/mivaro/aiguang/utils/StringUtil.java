/*
 * Small string helpers for showing values on screen.
 */
package com.mivaro.aiguang.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtil {

    /**
     * 价格格式保留2位
     *
     * @param price
     * @return
     */
    public static String formatPrice(String price) {
        // Returns "" for null, empty or non-numeric input, because parsing errors are caught; for
        // example, "3" gives "3.00" and "12.5" gives "12.50".
        String result = "";
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            if (!TextUtils.isEmpty(price)) {
                result = df.format(Double.valueOf(price));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;
    }

    /**
     * string null转空
     *
     * @param value
     * @return
     */
    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }
}
