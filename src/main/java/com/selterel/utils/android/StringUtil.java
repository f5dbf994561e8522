/*
 * Small string helpers: compact count formatting, an emptiness check, and integer parsing that
 * falls back to 0.
 */
package com.selterel.utils.android;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 字符串处理方法的专属集合类
 * 基本上都是处理单个字符串的工具类函数
 */
public class StringUtil {

    /**
     * Counts from 10000 are shown in units of 10000 with "w": 15678 floors to "1.5w" and 20000
     * gives "2w". From 1000000, integer division drops the decimal, so 1234567 gives "123w".
     */
    public static String formatCount(long count) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        StringBuilder str = new StringBuilder();

        if (count < 10000) {
            return "" + count;
        } else if (count >= 10000 && count < 1000000) {
            str.append(decimalFormat.format(count / 10000.0d)).append("w");
        } else if (count >= 1000000) {
            str.append("" + (count / 10000l)).append("w");
        }

        return str.toString();
    }


    public static boolean isEmpty(Object string) {
        return "".equals(string) || string == null;
    }

    /**
     * Empty, non-numeric or out-of-range input returns 0 after printing the trace.
     */
    public static int parseIntSafe(String numberStr) {

        int number = 0;
        try {
            if (!TextUtils.isEmpty(numberStr))
                number = Integer.valueOf(numberStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }

}
