/*
 * Shows short messages through a single shared Toast that is created lazily from the application
 * context and then reused. A new message replaces the text of the current toast instead of queuing
 * another one. init() must run before any show call, because appContext is null until then. A
 * reused toast keeps the duration it was created with, so showToastForDuration's duration only
 * applies when it is the call that creates the toast.
 */
package com.selterel.coreviews.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    public static Toast toast;
    private static Context appContext;

    public static void init(Context appContext) {
        // Stores the application context so the shared Toast does not hold on to an Activity.
        ToastUtil.appContext = appContext.getApplicationContext();
    }

    /**
     * The activity argument is not used; the toast is always built from the context stored by
     * init().
     */
    public static void showToast(Context activity, String str) {
        if (toast == null) {
            toast = Toast.makeText(appContext, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    public static void showNonEmptyToast(String str) {
        // Returns without showing anything for null or "", so the previous text is not shown
        // again.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(appContext, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    public static void showToastForDuration(String str, int duration) {
        if (toast == null) {
            toast = Toast.makeText(appContext, str, duration);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    /** Takes down the toast still showing (a screen going away). */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
