/*
 * Shows a centred toast built from a custom layout holding an icon and a message, through one
 * lazily created shared instance.
 */
package com.mivaro.folder.marketing.marketingment.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.folder.marketing.R;

public class ToastUtil {

    private Toast toast;
    public static ToastUtil instance;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    @SuppressLint("WrongConstant")
    public void show(Context context, int imageId, String msg) {
        // Each call inflates a fresh view and creates a new Toast, replacing the one held in the
        // field; a null message shows as empty text.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_promotion, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_Toast);
        ImageView imageIcon = (ImageView) view.findViewById(R.id.iv_toast);
        textView.setText(nullToEmpty(msg));
        imageIcon.setImageResource(imageId);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A raw duration is passed instead of a LENGTH_ constant, which the lint suppression on
        // this method allows.
        toast.setDuration(2000);
        toast.setView(view);
        toast.show();
    }


    public String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

}
