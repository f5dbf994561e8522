package com.mivaro.msop.util;

import java.math.BigDecimal;

/**
 * Numbers from the back end (often text) shown with two decimals, and read safely.
 */
public class DataFormatUtils {

    /**
     * The value with two decimals, half up: 3 gives "3.00", 2.345 gives "2.35".
     */
    public static String formatTwoDecimals(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The number in the text with two decimals; text that is no number comes back as it is
     * ("" for null).
     */
    public static String formatTwoDecimals(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The number in the text, 0 when there is none.
     */
    public static float parseFloatSafe(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * The number in the text rounded to a whole one ("12.6" gives 13), 0 when there is none.
     */
    public static int parseIntSafe(String value) {
        return Math.round(parseFloatSafe(value));
    }

    /**
     * A percentage such as "45.5%" as a whole number (46), 0 when there is none.
     */
    public static int parsePercentToInt(String percent) {
        return percent == null ? 0 : parseIntSafe(percent.replace("%", ""));
    }
}
