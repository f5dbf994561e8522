package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the calendar: chosen days are kept as yyyy-MM-dd; the grid builds "yyyy年M月d日"
 * and "yyyy-M-d" texts.
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd";

    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "yyyy年M月d日" as yyyy-MM-dd. */
    public static String formatDate(String date) {
        Date d = parse(date, "yyyy年M月d日");
        return d == null ? date : new SimpleDateFormat(PATTERN, Locale.CHINA).format(d);
    }

    /** A chosen day for the header: yyyy-MM-dd as is, "-" when none is chosen. */
    public static String formatShowDate(String date) {
        return TextUtils.isEmpty(date) ? "-" : date;
    }

    /** Milliseconds of a yyyy-M-d day; -1 for an empty or malformed one. */
    public static long toTime(String date) {
        Date d = parse(date, "yyyy-M-d");
        return d == null ? -1 : d.getTime();
    }

    /** The start of a yyyy-MM-dd day; today for an empty or malformed one. */
    public static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = parse(date, "yyyy-M-d");
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /** The last millisecond of a yyyy-MM-dd day. */
    public static Calendar toEndCalendar(String date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /** Days from start to end, both counted. */
    public static int daysBetween(String start, String end) {
        long s = toTime(start);
        long e = toTime(end);
        if (s < 0 || e < 0) {
            return 0;
        }
        return (int) Math.round((e - s) / 86400000d) + 1;
    }
}
