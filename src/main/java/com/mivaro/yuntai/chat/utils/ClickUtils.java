/*
 * A click counts as fast when it comes under 500 ms after the previous call; every call resets the
 * shared timestamp.
 */
package com.mivaro.yuntai.chat.utils;

/**
 * Description: 点击事件工具
 */

public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        return timeD < 500;
    }
}
