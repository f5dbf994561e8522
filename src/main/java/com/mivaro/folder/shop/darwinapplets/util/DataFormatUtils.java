package com.mivaro.folder.shop.darwinapplets.util;

import java.util.Locale;

/**
 * Amounts shown with two decimals.
 */
public class DataFormatUtils {

    public static String formatDouble(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }
}
