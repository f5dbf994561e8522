/*
 * Shows a short message in a dialog that behaves like a toast. The nested Builder stores an
 * optional text, and create() inflates the message layout into a dialog styled with
 * R.style.dialog, fills in the text and makes a tap anywhere on the layout dismiss the dialog.
 * create() does not show the dialog; the caller calls show() on the result.
 */
package com.example.shopso.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shopso.R;

/**
 * 自定义toast Dialog dialog
 */
public class SsoToastCustomDialog extends Dialog {
    public SsoToastCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String content;
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the same Builder for chaining; a null content leaves the layout's own text in
         * tv_toastContent unchanged.
         */
        public final Builder setContent(String content) {
            this.content =content;
            return this;
        }
        /**
         * 创建dialog
         */
        public final SsoToastCustomDialog create() {
            // 获取布局填充器
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 创建 自定义样式dialog
            final SsoToastCustomDialog dialog = new SsoToastCustomDialog(context, R.style.dialog);
            // 得到加载view
            View layout = inflater.inflate(R.layout.sso_dialog_toast, null);
            // 添加布局
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // 设置内容
            if (content != null) {
                ((TextView) layout.findViewById(R.id.tv_toastContent)).setText(content);
            }
            // 点击任意位置关闭
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dialog is declared final so this anonymous listener can capture it.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
