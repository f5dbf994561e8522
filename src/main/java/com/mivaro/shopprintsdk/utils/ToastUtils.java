/*
 * Shows a short centred toast with a custom layout, keeping a single Toast and a single inflated
 * view in static fields.
 */
package com.mivaro.shopprintsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.shopprintsdk.R;

/**
 * @Description: 提示工具
 */
public class ToastUtils {

    private static Toast toast;
    private static View toastView;

    /**
     * Toast提示
     *
     * @param context 上下文
     * @param msg     提示内容
     */
    public static void showToast(Context context, String msg) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The Toast and view come from the first call's context and are reused; later calls only
        // replace the text of the payment_content view.
        if (toast == null) {
            toast = new Toast(context);
        }

        if (toastView == null) {
            toastView = LayoutInflater.from(context).inflate(R.layout.print_sdk_toast_layout, null);
        }

        ((TextView) toastView.findViewById(R.id.payment_content)).setText(msg);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
