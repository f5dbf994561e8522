/*
 * Builds, configures and shows a CustomDialog in one call, and returns it so the caller can
 * dismiss it later.
 */
package com.mivaro.msop.widget;

import android.content.Context;
import android.view.View;

/**
 * Shows the app's own prompt (CustomDialog) with one or two buttons.
 */
public class NewAlertUtil {

    public static CustomDialog createAlertWithButtons(Context context, String title, String message,
            String leftText, String rightText, boolean cancelable,
            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        CustomDialog dialog = new CustomDialog(context, title, message, leftText, rightText, leftListener, rightListener);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Routes the single button into the right-hand slot, passing null text and a null listener for
     * the left one.
     */
    public static CustomDialog createSingleButtonAlert(Context context, String title, String message,
            String buttonText, View.OnClickListener listener, boolean cancelable) {
        return createAlertWithButtons(context, title, message, null, buttonText, cancelable, null, listener);
    }
}
