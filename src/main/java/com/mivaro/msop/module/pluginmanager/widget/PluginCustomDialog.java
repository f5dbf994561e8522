/*
 * Builds and shows a two-button alert from the plugin_alertview layout, hiding the icon, title and
 * message when they are not supplied. The left button reports cancel and the right button reports
 * confirm with its label to an optional listener, and each then dismisses the dialog. The dialog
 * is already showing when it is returned, so callers get a live handle they can dismiss.
 */
package com.mivaro.msop.module.pluginmanager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msopp.R;

// ====================================================================
/**
 * 插件模块自定义弹窗dialog
 */


// ====================================================================
public class PluginCustomDialog extends Dialog {
    /**
     * Callbacks for the two buttons; confirm receives the right button's text.
     */
    public static interface OnAlertViewClickListener {
        void confirm(String selectName);

        void cancel();
    }

    /**
     * @param context     上下文
     * @param iconRes     标题图标，0 不显示
     * @param titleText   标题，空则不显示
     * @param message     显示内容
     * @param leftButton  左侧按钮文字
     * @param otherButton 右侧按钮文字
     * @param listener    右侧按钮事件
     * @return 返回Dialog
     */
    public static Dialog showAlertView(final Context context, int iconRes, String titleText, String message, String leftButton, final String[] otherButton, final OnAlertViewClickListener listener) {
        // otherButton must hold at least one entry. Only otherButton[0] is shown and reported to
        // the listener. The left button reports cancel and dismisses.
        final Dialog dialog = new Dialog(context, R.style.alertView);

        // Inflated with no parent, so the root view's own layout width and height attributes are
        // not applied.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.plugin_alertview, null);
        TextView title = (TextView) view.findViewById(R.id.titleTextView);
        TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);
        ImageView icon = (ImageView) (view.findViewById(R.id.titileicon));
        View cusLayout = view.findViewById(R.id.customLayout);
        // The custom content area is not filled by this method, so it is hidden every time.
        cusLayout.setVisibility(View.GONE);
        if (iconRes == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(iconRes);
        }
        if (titleText == null || "".equals(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }

        if (message == null || "".equalsIgnoreCase(message)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(message);
        }
        final String[] buttonTitle = otherButton;
        // Built in code rather than taken from the layout, and added before the confirm button so
        // it sits on the left of the row.
        Button cancelButton = new Button(context);
        // Weight 1 on both buttons lets them split the horizontal row equally; the height is a
        // fixed 48dp.
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 48), 1));
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(context.getResources().getColor(R.color.plugin_color_333333));
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton.setBackgroundResource(R.drawable.alert_left_button);
        cancelButton.setText(leftButton);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                // The listener runs before dismiss, so it sees the dialog still showing.
                dialog.dismiss();
            }
        });
        // 添加取消按钮
        buttonLayout.addView(cancelButton);
        // The body runs once with i = 0; an empty array throws ArrayIndexOutOfBoundsException at
        // the label lookup.
        for (int i = 0; i <= 0; i++) {
            Button button = new Button(context);
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 48), 1));
            button.setText(buttonTitle[i]);
            button.setTextSize(16);
            button.setTextColor(context.getResources().getColor(R.color.plugin_color_ff6f00));
            button.setBackgroundResource(R.drawable.alert_right_button);
            button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.confirm(buttonTitle[0]);
                    }
                    dialog.dismiss();
                }
            });

            buttonLayout.addView(button);
        }
        // Keeps the dialog at least 280dp wide even when the text is short.
        view.setMinimumWidth(dpToPx(context, 280));

        // Touching outside cancels the dialog without calling the listener's cancel, which only
        // the left button triggers.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 48dp is 132.0 + 0.5, truncated to 132; at
     * density 1.5, 1dp is 1.5 + 0.5 = 2.
     */
    private static int dpToPx(Context mContext, float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    protected PluginCustomDialog() {
        super(null);
    }
}
