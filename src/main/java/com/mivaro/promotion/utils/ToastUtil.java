/*
 * Shows a centred toast with a custom layout holding an icon and a message, through a lazily
 * created singleton. Each show call inflates a fresh view and creates a new Toast, storing it in
 * the toast field in place of the previous one.
 */
package com.mivaro.promotion.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.promotion.R;

public class ToastUtil {

    private Toast toast;

    private ToastUtil() {

    }

    public static ToastUtil instance;

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    @SuppressLint("WrongConstant")
    public final void show(Context context, int resId, String description) {
        View viewLayout = LayoutInflater.from(context).inflate(R.layout.toast_promotion, null);
        TextView text = (TextView) viewLayout.findViewById(R.id.tv_Toast);
        ImageView image = (ImageView) viewLayout.findViewById(R.id.iv_toast);
        // A null description is shown as empty text instead of being passed to the TextView.
        text.setText(description == null ? "" : description);
        image.setImageResource(resId);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The value is passed straight to setDuration; the lint warning about it is suppressed on
        // the method.
        toast.setDuration(2000);
        toast.setView(viewLayout);
        toast.show();
    }

}
