package com.mivaro.msop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the back end writes them ("yyyy-MM-dd HH:mm:ss") and the countdowns shown from them.
 */
public class DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * The time written in pattern from rewritten in pattern to; null when it doesn't parse.
     */
    public static String dateFormat(String time, String from, String to) {
        if (time == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(from, Locale.CHINA).parse(time);
            return new SimpleDateFormat(to, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A UTC time in pattern as the same instant in the device's time zone; the text as it is
     * when it doesn't parse.
     */
    public static String utc2Local(String utcTime, String pattern) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat(pattern, Locale.CHINA);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(utcTime);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            return utcTime;
        }
    }

    public static String getFormatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime() {
        return getFormatCurrentTime(FULL);
    }

    /**
     * Seconds from start to end (both "yyyy-MM-dd HH:mm:ss"), negative when end is earlier; 0
     * when either doesn't parse.
     */
    public static long getDiff(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(FULL, Locale.CHINA);
            return (format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A countdown of milliseconds as "d天hh:mm:ss" ("hh:mm:ss" under a day); "00:00:00" when
     * nothing is left.
     */
    public static String getTimeDifference(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        String clock = String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + clock : clock;
    }

    /**
     * A countdown of seconds in whole minutes, rounded up: "5分钟"; "0分钟" when nothing is left.
     */
    public static String getMinutes(long seconds) {
        long minutes = seconds <= 0 ? 0 : (seconds + 59) / 60;
        return minutes + "分钟";
    }

    /**
     * 0 when the time is today, 1 when yesterday, -1 otherwise or when it doesn't parse.
     */
    public static int isYesterday(String time, String pattern) {
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time));
            Calendar today = Calendar.getInstance();
            if (sameDay(day, today)) {
                return 0;
            }
            today.add(Calendar.DAY_OF_YEAR, -1);
            return sameDay(day, today) ? 1 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
