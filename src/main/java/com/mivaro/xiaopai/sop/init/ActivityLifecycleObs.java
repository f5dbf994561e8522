/*
 * Tracks foreground and background moves of the app from activity lifecycle callbacks and
 * memory-trim levels. Stopping an activity while this package is not at the top of the running
 * task, or a trim level that marks the UI hidden, sets the static state to 2 and records
 * backgroundSince; the next resume after either sets state to 1 and records foregroundSince,
 * otherwise state goes back to 0. Activities are also registered with ActivityMgr, and status bar
 * styling is applied and cleared when systemBarTools is set.
 */
package com.mivaro.xiaopai.sop.init;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import com.selterel.tga.util.ActivityMgr;
import com.selterel.utils.android.PluLog;

import java.util.List;

/**
 * description：活动生命周期变化
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ActivityLifecycleObs implements Application.ActivityLifecycleCallbacks {

    // Counts started activities not yet stopped: two starts and one stop give 1, and stopping the
    // second brings it to 0 so inBackground becomes true.
    private int activityCount = 0;
    private boolean inBackground;
    private boolean pendingBackground;  //是否有后台UI的状态

    private boolean uiHidden;
    private Context appContext;
    //当前状态：0 已处理，1 前台，2 后台
    private static int state = 0;

    private static long foregroundSince = 0;
    private static long backgroundSince = 0;
    SystemBarTools systemBarTools;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityMgr.addActivity(activity);
        PluLog.debug("onActivityCreated  : " + activity.getClass() + "");
        // Kept so onTrimMemoryLevel can check the top task; until the first activity is created it
        // is null and isAppTop returns false.
        appContext = activity.getApplicationContext();

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        inBackground = activityCount == 0;
        PluLog.debug("onActivityStarted current background" + this.inBackground);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityMgr.addActivity(activity);
        PluLog.debug("onActivityResumed 前台 ----" + (this.uiHidden || this.pendingBackground));
        // Either flag means the app was marked as backgrounded, so this resume counts as a return
        // to the foreground; both are cleared so later resumes reset state to 0.
        if (this.uiHidden || this.pendingBackground) {
            this.uiHidden = false;
            this.pendingBackground = false;
            state = 1; //前台
            foregroundSince = System.currentTimeMillis();
        } else {
            state = 0;

        }
        if (systemBarTools != null) {
            systemBarTools.applyBar(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PluLog.info("onActivityPaused 后台 ---- " + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        inBackground = activityCount == 0;

        PluLog.debug("onActivityStopped current background" + inBackground + "  isCurAppTop:" + !isAppTop(activity));
        // When this package is no longer on top, pendingBackground is set so the next
        // onActivityResumed reports a return to the foreground.
        if (!isAppTop(activity)) {
            //切换到后台
            state = 2;
            backgroundSince = System.currentTimeMillis();
            pendingBackground = true;
        } else {
            state = 0;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (systemBarTools != null) {
            systemBarTools.removeBar(activity);
        }
        ActivityMgr.destroyActivity(activity);
    }

    // Levels other than the three checked leave uiHidden as it was, so state is then set from its
    // previous value.
    public final void onTrimMemoryLevel(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            uiHidden = true;
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            uiHidden = !isAppTop(appContext);
        }

        //处理UI后台的
        if (this.uiHidden) {
            backgroundSince = System.currentTimeMillis();
            state = 2;
            PluLog.debug("onTrimMemory: TRIM_MEMORY_UI_HIDDEN || TRIM_MEMORY_BACKGROUND");
        } else {
            state = 0;
        }
    }

    // True only when the first running task has both its top and base activity in this app's
    // package; a null context or an empty task list gives false.
    private static boolean isAppTop(Context context) {
        if (context == null) {
            return false;
        }
        boolean isTop = false;
        String className = context.getPackageName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List list = manager.getRunningTasks(1);


        if (list != null && list.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) list.get(0);
            String topPackage = taskInfo.topActivity.getPackageName();
            String basePackage = taskInfo.baseActivity.getPackageName();
            if (topPackage.equals(className) && basePackage.equals(className)) {
                isTop = true;
            } else {
                isTop = false;
            }
        }

        return isTop;
    }


}
