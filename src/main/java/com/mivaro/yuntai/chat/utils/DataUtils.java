/*
 * Date and time helpers for chat display: formatting epoch millis with SimpleDateFormat patterns,
 * parsing text back to millis, cutting fixed fields out of "yyyy-MM-dd HH:mm:ss" strings, and
 * building relative labels such as yesterday or a weekday. Each call builds its own formatter, so
 * none is shared between threads. Most helpers return 0 or "" on empty or unparseable input.
 */
package com.mivaro.yuntai.chat.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DataUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday 1 through Saturday
     * 7.
     */
    private static final String[] weekDayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatTime(long time, String fortmat) {
        // Zero counts as unset and gives "" instead of the epoch.
        if (time == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(fortmat);
        return sdf.format(time);
    }

    /**
     * 从2016-10-22 15:07:44中截取15:07
     */
    public static String extractHourMinute(String dataTime) {
        if (TextUtils.isEmpty(dataTime)) {
            return "";
        }
        // Fixed character positions 11 to 15: "2016-10-22 15:07:44" gives "15:07", and text under
        // 16 characters throws.
        return dataTime.substring(11, 16);
    }

    /**
     * 截取日期部分，如2016-08-02
     */
    public static String extractDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Non-empty input shorter than 10 characters throws.
        return time.substring(0, 10);
    }

    /**
     * 将时间转成时间戳
     */

    public static long parseTime(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }

    public static String formatFullDateTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeStamp);
        return sdf.format(date);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * 将2016-12-1 17:17:00的格式统一
     */
    public static String normalizeDateTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Parsing and reformatting with one pattern pads single digits: "2016-12-1 17:17:00"
        // becomes "2016-12-01 17:17:00".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = null;
        try {
            currentDate = format.parse(date);
            return formatOut.format(currentDate);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将format格式的时间转成时间戳
     */
    public static long parseTimeWithFormat(String strFormat, String timeStr) {
        if (TextUtils.isEmpty(timeStr) || TextUtils.isEmpty(strFormat)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        Date date;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            return 0;
        }
        return date.getTime();
    }


    /**
     * @param value
     * @return 返回小时和分钟
     */
    public static String formatHourMinute(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Seconds are required: "2016-10-22 15:07" fails to parse and gives "".
            Date date = format.parse(value);
            SimpleDateFormat out = new SimpleDateFormat("HH:mm");
            return out.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化毫秒时间戳 yyyy-MM-dd HH:mm:ss SSS
     */
    public static String formatMillisTimestamp(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        return sdf.format(millis);
    }

    public static String formatMillisTimestampAlt(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        return sdf.format(millis);
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss SSS格式的时间转成时间戳
     */
    public static long parseMillis(String strDateTime) {
        if (TextUtils.isEmpty(strDateTime)) {
            return 0;
        }
        try {
            // The space before SSS matches formatMillisTimestamp, so its output parses back.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            Date date = sdf.parse(strDateTime);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }

    }

    public static long parseDateTime(String strDateTime) {
        if (TextUtils.isEmpty(strDateTime)) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(strDateTime);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }


    /**
     * Formats in the default zone, so 65000 gives "01:05" only where the offset is whole hours; an
     * hour or more wraps.
     */
    public static String formatMinuteSecond(long millis) {
        try {
            Date date = new Date(millis);
            SimpleDateFormat out = new SimpleDateFormat("mm:ss");
            return out.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 将时间戳格式化成聊天时间
     */
    public static String formatChatTime(long timestamp) {
        return formatChatTimeDetail(timestamp, false);
    }

    /**
     * Compares calendar fields with server-adjusted now: same day gives HH:mm, one day earlier 昨天,
     * two days earlier the weekday, anything else the date, with needHourMinute appending the
     * time. DAY_OF_YEAR is compared only within one year, so 31 December seen on 1 January shows
     * the full date; future days do too.
     */
    public static String formatChatTimeDetail(long timestamp, boolean needHourMinute) {
        if (timestamp == 0) {
            return "";
        }
        String ret;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(getServerTime());
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                ret = format.format(new Date(timestamp));
            } else if (time.get(Calendar.DAY_OF_YEAR) + 1 == now.get(Calendar.DAY_OF_YEAR)) {
                ret = "昨天";
                if (needHourMinute) {
                    ret = "昨天 " + format.format(new Date(timestamp));
                }
            } else if (time.get(Calendar.DAY_OF_YEAR) + 2 == now.get(Calendar.DAY_OF_YEAR)) {
                int dayIndex = time.get(Calendar.DAY_OF_WEEK);
                if (dayIndex < 1 || dayIndex > 7) {
                    return "";
                } else {
                    ret = weekDayNames[dayIndex - 1];
                    if (needHourMinute) {
                        ret = ret + " " + format.format(new Date(timestamp));
                    }
                }
            } else {
                if (needHourMinute) {
                    ret = format2.format(new Date(timestamp));
                } else {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    ret = sf.format(new Date(timestamp));
                }
            }
        } else {
            if (needHourMinute) {
                ret = format2.format(new Date(timestamp));
            } else {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                ret = sf.format(new Date(timestamp));
            }
        }
        return ret;
    }

    /**
     * 获取服务器时间戳
     */
    public static long getServerTime() {
        // Local clock minus YunTaiChatConfig.lastTimestamp: local 10000 with a value of 2000 gives
        // 8000.
        return System.currentTimeMillis() - YunTaiChatConfig.lastTimestamp;
    }

    /**
     * Uses the local clock, not server time: any time from today's midnight on, future included,
     * is 今天, and times from yesterday's midnight up to it are 昨天.
     */
    public static String formatDisplayDate(String chatTime) {
        if (TextUtils.isEmpty(chatTime)) {
            return "";
        }
        Calendar localTime = Calendar.getInstance();
        Calendar nowTodayTime = Calendar.getInstance();
        // Sets midnight at the start of today. Milliseconds are cleared separately because set
        // does not touch them.
        nowTodayTime.set(localTime.get(Calendar.YEAR), localTime.get(Calendar.MONTH), localTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        nowTodayTime.set(Calendar.MILLISECOND, 0);

        Calendar nowYesterdayTime = Calendar.getInstance();
        // The lenient Calendar rolls day 0 back, so on the 1st this becomes the last day of the
        // previous month.
        nowYesterdayTime.set(localTime.get(Calendar.YEAR), localTime.get(Calendar.MONTH), localTime.get(Calendar.DAY_OF_MONTH) - 1, 0, 0, 0);
        nowYesterdayTime.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date chatDate = new Date();
            chatDate = simpleDataFormat.parse(chatTime);
            localTime.setTime(chatDate);
            if (null != localTime && !localTime.before(nowTodayTime)) {
                return "今天";
            }
            if (null != localTime && localTime.before(nowTodayTime) && !localTime.before(nowYesterdayTime)) {
                return "昨天";
            }
            // For "2016-08-02 10:30", "08-02" becomes "08月02", giving "2016年08月02日".
            String tempTime = chatTime.substring(chatTime.indexOf("-") + 1, (chatTime.indexOf("-") + 6)).replace("-", "月");
            return chatTime.substring(0, 4) + "年" + tempTime + "日";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares "HH:mm" by hour, then minute; equal times give false, and unparseable parts give
     * true.
     */
    public static boolean isBeforeEndTime(String time, String endTime) {
        String[] timeSplit = time.split("\\:");
        String[] endTimeSplit = endTime.split("\\:");
        try {
            if (Integer.parseInt(timeSplit[0]) < Integer.parseInt(endTimeSplit[0])) {
                return true;
            } else if (Integer.parseInt(timeSplit[0]) == Integer.parseInt(endTimeSplit[0]) && Integer.parseInt(timeSplit[1]) < Integer.parseInt(endTimeSplit[1])) {
                return true;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DataUtils", "fun#isBeforeEndTime " + e);
            return true;
        }
        return false;
    }

    /**
     * A compareTime of 0 never counts; otherwise exactly 120000 ms apart already gives true.
     */
    public static boolean isOverTwoMinutes(long currentTime, long compareTime) {
        if (0 == compareTime) {
            return false;
        }
        long diffTime = currentTime - compareTime;
        if (diffTime < 120000L) {
            return false;
        }
        return true;
    }

    public static long parseTimeToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            YunTaiLog.logError("DataUtils", "fun#parseTimeToLong " + e);
            return 0;
        }
    }
}
