package com.mivaro.msop.util;

import android.app.Activity;

import com.mivaro.openplatform.framework.SuningPropertyAspector;

import java.util.List;

/**
 * Which of the app's screens are alive, from the list that the lifecycle callbacks keep.
 */
public class ActivityUtils {

    /**
     * With a class: whether a live screen is of that class; with null: whether any screen is
     * alive.
     */
    public static boolean isActivityRunning(Class<? extends Activity> activityClass) {
        List<Activity> activities = SuningPropertyAspector.getInstance().getActivities();
        for (Activity activity : activities) {
            if (activity.isFinishing()) {
                continue;
            }
            if (activityClass == null || activityClass == activity.getClass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Class name of the newest live screen, or "" when none is alive.
     */
    public static String getTopActivityName() {
        List<Activity> activities = SuningPropertyAspector.getInstance().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity.getClass().getName();
            }
        }
        return "";
    }
}
