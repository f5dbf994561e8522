package com.mivaro.msop.util;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * True for null and for text that is empty or only blanks.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
