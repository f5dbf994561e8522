/*
 * Shows short, centred toasts with a custom error or success layout, writing the message into that
 * layout's toast_text view.
 */
package com.mivaro.aiguang.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.aiguang.R;

public class ToastUtil {

    /**
     * Each layout is inflated once, from the application context of the first context passed in,
     * and that view is reused by later toasts.
     */
    private static View errorToastView;
    private static View successToastView;

    public static void showErrorToast(Context context, String content) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (errorToastView == null) {
            errorToastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.aiguang_verfication_toast_error_long_layout, null);
        }
        // Because the one view is shared, setting the text here also changes any toast still on
        // screen that uses it.
        TextView textView = (TextView) errorToastView.findViewById(R.id.toast_text);
        textView.setText(content);
        // The toast takes the caller's context, while its view comes from the application context.
        Toast toast = new Toast(context);
        toast.setView(errorToastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showSuccessToast(Context context, String content) {
        // Same steps as the error toast, with its own layout and its own cached view.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (successToastView == null) {
            successToastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.aiguang_verfication_toast_success_long_layout, null);
        }
        TextView textView = (TextView) successToastView.findViewById(R.id.toast_text);
        textView.setText(content);
        Toast toast = new Toast(context);
        toast.setView(successToastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
