/*
 * Shows a toast with its text centered, built on the application context.
 */
package com.mivaro.msop.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class MsoppToastUtil {
    public static void showCenteredToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        // Finds the platform's message TextView by id. toast.getView() can be null on newer
        // platform versions, and then the toast is shown without centering.
        int messageId = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView message = toast.getView() == null ? null : (TextView) toast.getView().findViewById(messageId);
        if (null != message) {
            message.setGravity(Gravity.CENTER);
        }
        toast.show();
    }
}
