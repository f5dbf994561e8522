package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the calendar picker: the screens hand over and get back yyyy-MM-dd, the month labels
 * are written yyyy-M- and the month titles yyyy年M月.
 */
public class TimeUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** yyyy-M-d (padded or not) as milliseconds; -1 when there is no such date. */
    public static long toTime(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        return d == null ? -1 : d.getTime();
    }

    /** A day of a month title, "yyyy年M月d日", as yyyy-MM-dd. */
    public static String convertDate(String date) {
        Date d = parse(date, "yyyy年MM月dd日");
        return d == null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /** The date as shown under the calendar; what isn't a date ("-") is shown as it is. */
    public static String formatDisplayDate(String date) {
        Date d = parse(date, "yyyy-MM-dd");
        return d == null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    /** The start of the given day; today when it is missing or no date. */
    public static Calendar parseCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = parse(date, "yyyy-MM-dd");
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /** The last moment of the given day; today's when it is missing or no date. */
    public static Calendar parseEndCalendar(String date) {
        Calendar calendar = parseCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    /** Days from start to end, both counted. */
    public static int countDays(String start, String end) {
        long from = toTime(start);
        long to = toTime(end);
        if (from < 0 || to < 0) {
            return 0;
        }
        return (int) Math.round((double) (to - from) / DAY_MILLIS) + 1;
    }
}
