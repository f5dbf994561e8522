/*
 * Converts a timestamp string in yyyy-MM-dd HH:mm:ss form to only its yyyy-MM-dd date part, and
 * returns an empty string for null or empty input.
 */
package com.mivaro.folder.marketing.storediscount.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SDateUtils {

    /**
     * 字符串转date str 格式yyyy-MM-dd HH:mm:ss
     * date 格式yyyy-MM-dd
     */
    public static String toDateString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Both formats use the device's default locale; the input must match the full pattern,
        // time included, or parsing fails.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String result = "";
        try {
            result = dateFormat.format(dt.parse(str));
        } catch (ParseException e) {
            // On a parse failure the error is only printed and result stays "", so callers get an
            // empty string, never null.
            e.printStackTrace();
        }
        return result;
    }
}
