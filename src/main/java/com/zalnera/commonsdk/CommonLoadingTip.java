/*
 * Shows one reusable, non-cancelable progress dialog over an activity: show creates it on first
 * use and replaces its message, and dismiss closes it only while it is showing.
 */
package com.zalnera.commonsdk;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A loading tip over a screen while it waits.
 */
public class CommonLoadingTip {

    private final Activity activity;
    private ProgressDialog dialog;

    public CommonLoadingTip(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        // Nothing is shown once the screen is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
