/*
 * Formats newDate alone as year, month and day plus 24-hour time with Chinese unit characters,
 * creating a new formatter on each call.
 */
package com.mivaro.circle.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;


public class TimeUtil {
    public static String formatDateTime(Date newDate, Date oldDate) {
        DateFormat date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return date.format(newDate);
    }




}
