/*
 * Formats a count of seconds as zero-padded "mm:ss" or "HH:mm:ss" text.
 */
package com.mivaro.fds.utils;

public class DateUtil {

    /**
     * 秒数转换为时间格式
     *
     * @param totalSeconds 秒数
     * @param isLongFormat 是否输出带小时的格式
     * @return mm:ss 或 HH:mm:ss
     */
    public static String formatDuration(int totalSeconds, boolean isLongFormat) {
        // Worked example: 3725 seconds gives hour 1, minute 2 and second 5, so "01:02:05" in long
        // format and "02:05" in short format, which drops the hours entirely.
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        String hourText = hour < 10 ? "0" + hour : hour + "";
        String minuteText = minute < 10 ? "0" + minute : minute + "";
        String secondText = second < 10 ? "0" + second : second + "";
        String minuteAndSecond = minuteText + ":" + secondText;
        if (isLongFormat) {
            return hourText + ":" + minuteAndSecond;
        }
        return minuteAndSecond;
    }
}
