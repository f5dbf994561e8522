/*
 * Forwards Android lifecycle events from a LifecycleOwner to the matching callbacks of the
 * InternalLifecyclePresenter it was built with. Each of the six events from ON_CREATE to
 * ON_DESTROY maps to one presenter method. Calls flagged onAny, and any other event, do nothing.
 */
package com.selterel.base.mvp.internal;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class InternalLifecyclePresenter_LifecycleAdapter implements GeneratedAdapter {
    final InternalLifecyclePresenter presenter;

    InternalLifecyclePresenter_LifecycleAdapter(InternalLifecyclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // With no logger, a matching event always calls the presenter. Otherwise
        // logger.approveCall decides for each method name whether the call goes ahead.
        int hasLogger = logger != null ? 1 : 0;
        // Only the specific per-event pass reaches the presenter, so one event never triggers a
        // second call through the onAny path.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                if (hasLogger == 0 || logger.approveCall("onCreate", 1)) {
                    this.presenter.onCreate();
                }
            } else if (event == Lifecycle.Event.ON_START) {
                if (hasLogger == 0 || logger.approveCall("onStart", 1)) {
                    this.presenter.onStart();
                }
            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (hasLogger == 0 || logger.approveCall("onResume", 1)) {
                    this.presenter.onResume();
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (hasLogger == 0 || logger.approveCall("onPause", 1)) {
                    this.presenter.onPause();
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (hasLogger == 0 || logger.approveCall("onStop", 1)) {
                    this.presenter.onStop();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                if (hasLogger == 0 || logger.approveCall("onDestroy", 1)) {
                    this.presenter.onDestroy();
                }
            }
        }
    }
}
