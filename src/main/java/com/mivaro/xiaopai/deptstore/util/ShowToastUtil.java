/*
 * Shows a short toast built from the toast_livesetting layout, putting the text in its message
 * TextView and placing it centered vertically and stretched across the screen width.
 */
package com.mivaro.xiaopai.deptstore.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.xiaopai.despstore.R;

public class ShowToastUtil {
    public static void showToast(Context context, String str) {
        Toast toast = new Toast(context);
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_livesetting, null);
        TextView message = (TextView) toastView.findViewById(R.id.message);
        message.setText(str);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
