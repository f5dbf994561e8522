/*
 * Builds a short Toast with a custom view that holds an icon and a message. The constructor,
 * reached through makeText, inflates the layout and picks the icon from the status flag: true
 * chooses cem_toast_error and false chooses cem_toast_success. updateContent applies the same rule
 * to new text. showCentered only sets gravity and does not display the toast, so call it before
 * show.
 */
package com.mivaro.folder.trade.reviewment.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.folder.trade.R;

/**
 * <p>标题: 自定义Toast</p>
 */

public class CEMToast {
    /**
     * Toast实例
     */
    private Toast toast;

    /**
     * 提示信息
     */
    private TextView messageText;
    /**
     * 信息类型图标
     */
    private ImageView iconView;

    /**
     * Inflated with a null parent, so the root's layout attributes are dropped; this view becomes
     * the Toast's view.
     */
    private View rootView;


    private CEMToast(Context context, CharSequence message, boolean status) {
        rootView = LayoutInflater.from(context).inflate(R.layout.cem_layout_toast, null);

        messageText = rootView.findViewById(R.id.cem_tv_toast_value);
        iconView = rootView.findViewById(R.id.cem_iv_toast_info);

        // 成功与否，图标变化
        iconView.setImageResource(status ? R.drawable.cem_toast_error : R.drawable.cem_toast_success);
        // 提示内容
        messageText.setText(message);

        // Built with new Toast and setView rather than Toast.makeText, so the custom layout takes
        // the place of the default text view.
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(rootView);
    }

    /**
     * 获取CEMToast实例
     */
    public static CEMToast makeText(Context context, CharSequence message, boolean status) {
        return new CEMToast(context, message, status);
    }

    /**
     * 显示
     */
    public final void show() {
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * 设置居中
     */
    public final void showCentered() {

        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 修改提示内容和图标
     */
    public final void updateContent(CharSequence message, boolean status) {
        // Changes the views already set on the toast, so a later show displays the new text and
        // icon.
        messageText.setText(message);
        iconView.setImageResource(status ? R.drawable.cem_toast_error : R.drawable.cem_toast_success);
    }
}
