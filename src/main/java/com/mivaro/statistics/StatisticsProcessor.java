/*
 * Records page, info and logout events to StatisticsLog without checking whether
 * CloudytraceStatisticsProcessor was started.
 */
package com.mivaro.statistics;

import android.app.Activity;

import com.mivaro.statistics.tools.StatisticsLog;

/**
 * 页面级统计：页面进入、离开（带页面名）、自定义上报类型与退出登录，记入 StatisticsLog。
 */
public class StatisticsProcessor {

    public static void onResume(Activity activity) {
        // activity must not be null; its class name is the target, whereas onPause records the
        // given pageName.
        StatisticsLog.record("page-resume", activity.getClass().getName(), System.currentTimeMillis(), 0);
    }

    public static void onPause(Activity activity, String pageName) {
        StatisticsLog.record("page-pause", pageName, System.currentTimeMillis(), 0);
    }

    public static void sendInfo(int type) {
        StatisticsLog.record("info", String.valueOf(type), System.currentTimeMillis(), 0);
    }

    public static void setLogout() {
        // Logout first clears the user id shared with CloudytraceStatisticsProcessor.
        CloudytraceStatisticsProcessor.setUserId(null);
        StatisticsLog.record("logout", "", System.currentTimeMillis(), 0);
    }
}
