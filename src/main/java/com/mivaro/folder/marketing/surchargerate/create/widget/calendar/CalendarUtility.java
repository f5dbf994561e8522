package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the create screens, written as yyyy-MM-dd.
 */
public class CalendarUtility {

    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Parses a yyyy-MM-dd date; an empty or malformed one gives today.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    public static Date getCurrentDate(Context context) {
        return new Date();
    }

    /**
     * The day that lies the given number of days after date, as yyyy-MM-dd.
     */
    public static String getDateAfter(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
