/*
 * Delivers messages to an activity only while that activity still exists. It holds the activity
 * through a weak reference, so pending messages do not keep it from being garbage collected.
 * Messages that arrive after it is collected are dropped.
 */
package com.mivaro.openplatform.framework.common;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T extends OpenplatFormBaseActivity> extends Handler {

    private final WeakReference<T> activityRef;
    protected T activity;

    public BaseHandler(T activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        // Re-read on every message; once the activity is collected this stores null and the
        // message is ignored.
        activity = activityRef.get();
        if (activity != null) {
            handleActivityMessage(activity, message);
        }
    }

    protected abstract void handleActivityMessage(T activity, Message message);
}
