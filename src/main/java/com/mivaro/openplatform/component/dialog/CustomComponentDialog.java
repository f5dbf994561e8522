package com.mivaro.openplatform.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 标题、内容加左右两个按钮的提示框；按钮文字为空时不显示该按钮，点按钮后先回调再关闭。
 */
public class CustomComponentDialog extends OpenplatformDialogFragment {

    private CharSequence title;
    private CharSequence message;
    private CharSequence leftText;
    private CharSequence rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    @Override
    public String getDialogName() {
        return "CustomComponentDialog";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        b.setMessage(message);
        if (!TextUtils.isEmpty(leftText)) {
            b.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (leftListener != null) {
                        leftListener.onClick(null);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(rightText)) {
            b.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (rightListener != null) {
                        rightListener.onClick(null);
                    }
                }
            });
        }
        return b.create();
    }

    public static class Builder {
        private final CustomComponentDialog dialog = new CustomComponentDialog();

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setLeftButtonText(CharSequence text) {
            dialog.leftText = text;
            return this;
        }

        public Builder setLeftButtonListener(View.OnClickListener listener) {
            dialog.leftListener = listener;
            return this;
        }

        public Builder setRightButtonText(CharSequence text) {
            dialog.rightText = text;
            return this;
        }

        public Builder setRightButtonListener(View.OnClickListener listener) {
            dialog.rightListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public CustomComponentDialog build() {
            return dialog;
        }
    }
}
