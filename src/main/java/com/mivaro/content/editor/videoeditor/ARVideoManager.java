package com.mivaro.content.editor.videoeditor;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of one editing flow, so that finishing the flow (publishing, leaving) closes
 * them all at once.
 */
public class ARVideoManager {

    private static final ARVideoManager INSTANCE = new ARVideoManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ARVideoManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Finishes every kept screen that is still open and forgets them all.
     */
    public void clearActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
