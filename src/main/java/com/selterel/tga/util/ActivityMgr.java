/*
 * Tracks open activities in one static list, newest last. It also keeps an application context,
 * which the first added activity supplies if none was set. Callers add an activity when it opens
 * and remove it when it is destroyed, so getCurActivity returns the last one added that is still
 * listed.
 */
package com.selterel.tga.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the modules, newest last, and the application context.
 */
public class ActivityMgr {

    private static final List<Activity> activities = new ArrayList<>();
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (context == null) {
            setContext(activity);
        }
    }

    public static synchronized void destroyActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized Activity getCurActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity; with keepLast the newest stays. */
    public static synchronized void finishAllActivity(boolean keepLast) {
        // Works on a copy, since the loop removes entries from the list.
        List<Activity> all = new ArrayList<>(activities);
        // Example: three listed with keepLast true gives n = 2, finishing the two oldest. An empty
        // list gives n = -1 and no pass at all.
        int n = keepLast ? all.size() - 1 : all.size();
        for (int i = 0; i < n; i++) {
            Activity a = all.get(i);
            if (!a.isFinishing()) {
                a.finish();
            }
            activities.remove(a);
        }
    }
}
