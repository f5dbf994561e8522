/*
 * Tracks whether the app is visible by counting activities that have started but not yet stopped.
 * It also keeps a list of created activities that have not been destroyed. One shared instance
 * comes from getInstance. Once registered as Android activity lifecycle callbacks, the start and
 * stop callbacks move the counter and notify registered listeners when it crosses between zero and
 * one. The create and destroy callbacks maintain the list that getCurActivity reads.
 */
package com.selterel.tga.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selterel.tga.util.CoreLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts false, so the app reads as foreground until the first time the started count drops to
     * zero.
     */
    private boolean isBackstage = false;
    private static AppActivityLifecycleCallbacks instance;
    private List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private List<Activity> stackActivityList = new CopyOnWriteArrayList<>();

    /**
     * Number of activities started and not yet stopped. Example: A starts (1, foreground); A opens
     * B, so B starts (2) before A stops (1); then Home stops B (0, backstage).
     */
    private int mFinalCount = 0;

    AppActivityLifecycleCallbacks() {
    }

    public static AppActivityLifecycleCallbacks getInstance() {
        synchronized (AppActivityLifecycleCallbacks.class) {
            if (instance == null) {
                instance = new AppActivityLifecycleCallbacks();
            }
            return instance;
        }
    }


    /**
     * 判断app是否处于后台状态。
     *
     * @return true 在后台；false 在前台
     */
    public boolean isBackstage() {
        return isBackstage;
    }

    //当前首先会执行此方法（app第一次启动执行健在过程中执行onActivityCreated->onActivityStarted）
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stackActivityList.add(activity);
        CoreLog.d("onActivityCreated mFinalCount=" + mFinalCount);
    }

    //从当前界面点击home键回到桌面会执行  onActivityStopped  （当桌面上app意外啊被kill后重新启动此app会走onActivityCreated->onActivityStarted）
    //当前app在前台时点击语音回调按钮 会执行 onActivityStopped
    @Override
    public void onActivityStarted(Activity activity) {
        // Listeners hear onForeground only on the 0-to-1 step, so moving between the app's own
        // activities never repeats it.
        mFinalCount++;
        if (mFinalCount == 1) {// 前台
            isBackstage = false;
            CoreLog.d("后台回到了前台");
            for (LifecycleListener listener : lifecycleListeners) {
                if (null != listener) {
                    listener.onForeground(activity);
                }
            }
        } else if (mFinalCount == 2) {
            CoreLog.d("从上个播放页返回继续播放");
        }

        CoreLog.d("onActivityStarted mFinalCount=" + mFinalCount);
    }

    //占时未用到
    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching zero means no activity of the app is still started, so onBackstage fires once
        // per such drop.
        mFinalCount--;
        if (mFinalCount == 0) {// 后台
            isBackstage = true;
            for (LifecycleListener listener : lifecycleListeners) {
                if (null != listener) {
                    listener.onBackstage(activity);
                }
            }
        }
        CoreLog.d("onActivityStopped mFinalCount=" + mFinalCount);
    }

    //占时未用到
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    //当前onActivityDestroyed会执行的
    @Override
    public void onActivityDestroyed(Activity activity) {
        stackActivityList.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    public void regiestLifecycle(LifecycleListener listener) {
        // The contains check keeps a listener from being added twice, and so from being notified
        // twice per transition.
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void unRegiestLifecycle(LifecycleListener listener) {
        if (listener != null && lifecycleListeners.contains(listener)) {
            lifecycleListeners.remove(listener);
        }
    }

    public Activity getCurActivity() {
        // Returns the most recently created activity still in the list, or null when every tracked
        // activity has been destroyed. It is not necessarily the activity that is currently
        // started.
        int size = stackActivityList.size();
        return size <= 0 ? null : stackActivityList.get(size - 1);
    }


    public interface LifecycleListener {
        void onForeground(Activity activity);

        void onBackstage(Activity activity);
    }
}
