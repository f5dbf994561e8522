/*
 * Parses a date string with a caller-given pattern in the default locale, and returns null instead
 * of throwing.
 */
package com.mivaro.yuntai.chat.search.chat;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 日期工具类
 */
public class DateUtils {

    public static Date parseDate(String timeFormat, String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return null;
        }
        // Any failure yields null, whether from a bad pattern or from text that does not parse,
        // and a new formatter is built on each call.
        try {
            SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.getDefault());
            return format.parse(timeString);
        } catch (Exception e) {
            return null;
        }
    }
}
