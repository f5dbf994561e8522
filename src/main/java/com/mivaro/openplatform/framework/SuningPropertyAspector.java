/*
 * Singleton lifecycle callback that records created activities and counts started top-level
 * activities. When a top-level start brings the count to 1, it calls autoLogin. After any stop, if
 * the count is zero or below, it saves the account info.
 */
package com.mivaro.openplatform.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.service.msop.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public class SuningPropertyAspector implements Application.ActivityLifecycleCallbacks {

    private List<Activity> activities = new ArrayList<>();
    private static SuningPropertyAspector instance;

    private SuningPropertyAspector() {

    }

    /**
     * 获取单例
     */
    public static synchronized SuningPropertyAspector getInstance() {
        if (instance == null) {
            instance = new SuningPropertyAspector();
        }
        return instance;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The contains check keeps each activity in the list at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities hosted in a parent are left out of the count.
        if (activity.getParent() == null)// 仅对普通Activity生效
        {
            startedActivityCount++;
        }
        // Only a top-level start that brings the count to 1 calls autoLogin; child starts do not.
        if (activity.getParent() == null && startedActivityCount == 1) {
            UserService.getInstance().autoLogin(activity.getApplication());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * Number of top-level activities started and not yet stopped; it is read from both
     * onActivityStarted and onActivityStopped.
     */
    private int startedActivityCount;

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getParent() == null) {
            startedActivityCount--;
        }
        // Checked after every stop, including child ones, so a child stopping while the count is 0
        // also saves the account info.
        if (startedActivityCount <= 0) {
            UserService.getInstance().saveAccountInfo(activity.getApplication());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }
}
