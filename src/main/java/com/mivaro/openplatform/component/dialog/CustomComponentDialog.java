/*
 * Confirm dialog hosted in a dialog fragment. The Builder writes straight into the fields of one
 * fragment instance, and onCreateDialog reads those fields when the fragment creates its
 * AlertDialog, so every setter must run before the dialog is shown. Left text and listener map to
 * the negative button, right ones to the positive button. A button with a null listener still
 * closes the dialog, because AlertDialog buttons dismiss on their own.
 */
package com.mivaro.openplatform.component.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 标题、内容加左右两个按钮的提示框；点按钮后先回调再关闭。有文字或回调的按钮才显示，没给文字时：
 * 两个按钮为“取消”“确定”，一个按钮为“确定”；都没有时显示一个关闭用的“确定”。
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
        // A side counts as present when it has either text or a listener; for example, calling
        // only setRightButtonListener gives left=false and right=true.
        boolean left = !TextUtils.isEmpty(leftText) || leftListener != null;
        boolean right = !TextUtils.isEmpty(rightText) || rightListener != null;
        if (left) {
            // Default labels come from android.R.string, so they follow the system locale.
            b.setNegativeButton(!TextUtils.isEmpty(leftText) ? leftText
                    : getString(right ? android.R.string.cancel : android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (leftListener != null) {
                        // The listener receives a null view because the AlertDialog callback has
                        // no View to pass; listeners must not dereference their argument.
                        leftListener.onClick(null);
                    }
                }
            });
        }
        // When neither side is configured, left and right are both false, so this branch still
        // runs and adds the single positive button.
        if (right || !left) {
            b.setPositiveButton(!TextUtils.isEmpty(rightText) ? rightText : getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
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

    /**
     * Fluent builder that changes one fragment created up front. build returns that same instance,
     * so calling setters on the Builder after build still changes the returned dialog.
     */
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
            // Applied to the fragment itself rather than stored in a field.
            dialog.setCancelable(cancelable);
            return this;
        }

        public CustomComponentDialog build() {
            return dialog;
        }
    }
}
