package com.selterel.utils.java;

/**
 * Guards against taps that come too fast one after the other.
 */
public class HelpUtil {

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /** True when the previous accepted tap was less than interval ms ago; else this tap counts. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The same guard with its own clock, for a second control on the same screen. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastDoubleClickTime < interval) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /**
     * The caller's own two last times: shifts them, records now and tells whether the two calls
     * came less than interval ms apart.
     */
    public static boolean isFastMultiClick(long[] times, long interval) {
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = System.currentTimeMillis();
        return times[times.length - 1] - times[0] < interval;
    }
}
