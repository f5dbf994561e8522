/*
 * Collects activities as they are added and finishes them together on request. A single lifecycle
 * callback, registered on the application when the first activity is added, drops each destroyed
 * activity from the list.
 */
package com.mivaro.content.editor.videoeditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of one editing flow, so that finishing the flow (publishing, leaving) closes
 * them all at once.
 */
public class ARVideoManager {

    private static final ARVideoManager INSTANCE = new ARVideoManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private boolean mCallbacksRegistered;

    public static ARVideoManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Null and already-kept activities are ignored, so each one appears only once.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
            if (!mCallbacksRegistered) {
                // Registered only once, because the Application keeps every callback it is given.
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity a, Bundle b) { }
                    @Override public void onActivityStarted(Activity a) { }
                    @Override public void onActivityResumed(Activity a) { }
                    @Override public void onActivityPaused(Activity a) { }
                    @Override public void onActivityStopped(Activity a) { }
                    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                    @Override public void onActivityDestroyed(Activity a) {
                        mActivities.remove(a);
                    }
                });
                mCallbacksRegistered = true;
            }
        }
    }

    /**
     * Finishes every kept screen that is still open and forgets them all.
     */
    public void clearActivity() {
        // Loops over a copy, so removals by the destroy callback cannot disturb the iteration;
        // activities already finishing are left alone.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
