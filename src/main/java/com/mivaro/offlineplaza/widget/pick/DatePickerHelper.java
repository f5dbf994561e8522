/*
 * Works from one Calendar that init sets. getValue reads its fields, and range builds each wheel
 * array as an inclusive run of integers. indexOf and toStrings map values to wheel positions and
 * to labels. The week helpers index WEEK_DAYS, which starts at Sunday.
 */
package com.mivaro.offlineplaza.widget.pick;

import java.util.Calendar;
import java.util.Date;

/**
 * The values of the date picker's wheels around a start date: ten years either side of it, the
 * months, the days of its month, the hours and the minutes. Months count from 1.
 */
class DatePickerHelper {

    enum Type {
        YEAR, MOTH, DAY, HOUR, MINUTE
    }

    private static final int YEARS_AROUND = 10;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final Calendar calendar = Calendar.getInstance();

    /**
     * A null date falls back to the current time.
     */
    void init(Date date, int visibleCount) {
        calendar.setTime(date == null ? new Date() : date);
    }

    int getValue(Type type) {
        switch (type) {
            case YEAR:
                return calendar.get(Calendar.YEAR);
            case MOTH:
                // Calendar.MONTH counts from 0, so one is added here; getDaysOfMonth and
                // getWeekOfDate subtract it again.
                return calendar.get(Calendar.MONTH) + 1;
            case DAY:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case HOUR:
                return calendar.get(Calendar.HOUR_OF_DAY);
            default:
                return calendar.get(Calendar.MINUTE);
        }
    }

    Integer[] getYears() {
        // For a start year Y, this gives Y-10 to Y+10, which is 21 values.
        return range(getValue(Type.YEAR) - YEARS_AROUND, getValue(Type.YEAR) + YEARS_AROUND);
    }

    Integer[] getMonths() {
        return range(1, 12);
    }

    Integer[] getDays() {
        return getDaysOfMonth(getValue(Type.YEAR), getValue(Type.MOTH));
    }

    Integer[] getHours() {
        return range(0, 23);
    }

    Integer[] getMinutes() {
        return range(0, 59);
    }

    Integer[] getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time so that only the fields set here count. getActualMaximum
        // then gives 28 or 29 for February, and 30 or 31 for other months.
        c.clear();
        c.set(year, month - 1, 1);
        return range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The position of the value in the array, or -1. */
    int indexOf(int value, Integer[] values) {
        for (int i = 0; i < values.length; i++) {
            // The Integer is unboxed before comparing, so values outside the small Integer cache
            // still match.
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    String[] toStrings(Integer[] values, String suffix) {
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = values[i] + suffix;
        }
        return texts;
    }

    String getWeek() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so one is subtracted to index the Sunday-first
        // array.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    String getWeekOfDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static Integer[] range(int from, int to) {
        Integer[] values = new Integer[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }
}
