/*
 * Counts activities that are started but not yet stopped, and adds created and resumed activities
 * to ActivityMgr while removing destroyed ones. It keeps two flags for the app having gone to the
 * background, one set by memory trimming and one set by a stop while another task is on top;
 * resuming any activity clears both. Subclasses override the two empty protected hooks: one fires
 * when the count rises from zero to one, the other when an activity is destroyed while the count
 * is zero. handleTrimMemory is not a lifecycle callback and must be called from the application's
 * trim-memory path.
 */
package com.mivaro.xiaopai.suningpush.init;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.selterel.tga.util.ActivityMgr;
import com.selterel.utils.android.PluLog;

import java.util.List;

/**
 * activity生命周期监听器
 */
public class ActivityLifecycleObs implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on every start and down on every stop, so zero means no activity is currently
     * started.
     */
    private int activityCount;//Activity 存活数
    private boolean trimmedInBackground;
    private boolean appLeftOnStop;
    private boolean inBackground;

    public ActivityLifecycleObs() {

    }

    /**
     * True only when the first running task returned has both its top and its base activity in
     * this app's package; a null context or an empty task list gives false.
     */
    public static boolean isAppOnTop(Context context) {
        if (context == null) {
            return false;
        }
        String topPackage = "";
        String baseName = "";
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (taskInfos != null && taskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo task = taskInfos.get(0);
            ComponentName topActivity = task.topActivity;
            topPackage = topActivity.getPackageName();

            ComponentName baseActivity = task.baseActivity;
            baseName = baseActivity.getPackageName();
            if (topPackage.equals(packageName) && baseName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * UI_HIDDEN and BACKGROUND always set the flag, COMPLETE sets it to whether the app is not on
     * top, and any other level leaves it as it was.
     */
    public void handleTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimmedInBackground = true;
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            trimmedInBackground = !isAppOnTop(LzSdkApp.getAppContext());
        }

        if (trimmedInBackground) {
            long currentTime = System.currentTimeMillis();
            PluLog.error("onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityMgr.addActivity(activity);
        PluLog.error("onActivityCreated  : " + activity.getClass());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        inBackground = activityCount == 0;
        PluLog.error("onActivityStarted current background" + inBackground);

        // Only the zero-to-one step counts as returning to the foreground. Moving between two
        // activities starts the second before stopping the first, so the count goes 1, 2, 1 and
        // the hook does not fire.
        if (activityCount == 1) {
            onAppForeground();
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityMgr.addActivity(activity);
        PluLog.error("onActivityResumed 前台 ----" + (trimmedInBackground || appLeftOnStop));
        if (trimmedInBackground || appLeftOnStop) {
            trimmedInBackground = false;
            appLeftOnStop = false;
            long currentTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        PluLog.debug("onActivityPaused 后台 ---- " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        inBackground = activityCount == 0;
        PluLog.error("onActivityStopped current background" + inBackground + "  isCurAppTop:" + !isAppOnTop(activity));
        // Set only when another task is on top at stop time, so stops caused by moving within the
        // app leave the flag alone.
        if (!isAppOnTop(activity)) {
            long currentTime = System.currentTimeMillis();
            appLeftOnStop = true;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityMgr.destroyActivity(activity);
        // A count of zero here means no activity is still started, so this destroy is treated as
        // the last activity going away.
        if (activityCount == 0) {
            onLastActivityDestroyed();
        }
    }

    /**
     * app回到前台
     */
    protected void onAppForeground() {

    }

    /**
     * 最后一个activity销毁
     */
    protected void onLastActivityDestroyed() {

    }
}
