package com.mivaro.offlineplaza.widget.pick;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * The date that the picker's wheels stand on, and the screen width its dialog fills.
 */
class DateUtils {

    /** Month counts from 1; seconds are zero. */
    static Date getDate(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTime();
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
