/*
 * Converts ASCII text to full-width characters and masks strings down to their first and last
 * characters.
 */
package com.mivaro.circle.utils;

import android.text.TextUtils;


public class CircleStringUtil {
    public static String toFullWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            // Shifts by 65248 into the full-width block, e.g. 'A' (65) becomes 65313; space is
            // handled above because its full-width form lies elsewhere.
            if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public static String maskString(String str) {
        // Null and empty input are returned as is; "abc" becomes "a**c" and "x" becomes "x**".
        if (!TextUtils.isEmpty(str)) {
            char[] c = str.toCharArray();
            if (str.length() > 1) {
                str = new String(c[0] + "**" + c[str.length() - 1]);
            } else {
                str = new String(c[0] + "**");
            }
        }
        return str;
    }
}
