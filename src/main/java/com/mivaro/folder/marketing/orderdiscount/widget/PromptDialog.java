/*
 * A prompt with a title, message, optional icon, confirm button and optional cancel button, built
 * on PromptBaseDialog. setData and setCallback (usually called through Builder) only store values.
 * They reach the views when initView runs updateViews during view creation, so they must be set
 * before the dialog is shown. Confirm runs the callback, if any, and then dismisses; cancel only
 * dismisses.
 */
package com.mivaro.folder.marketing.orderdiscount.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;

public class PromptDialog extends PromptBaseDialog {
    private TextView contentView;
    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private View dividerView;
    private GetAdavanceSuccessCallBack callback;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private Drawable iconDrawable;
    private ImageView iconView;

    private void updateViews() {
        // A null or empty title removes the title row entirely.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
            titleView.getPaint().setFakeBoldText(true);
        }
        contentView.setText(contentText);
        // Without cancel text, the cancel button and its divider are both hidden, leaving a single
        // confirm button.
        if (TextUtils.isEmpty(cancelText)) {
            dividerView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without calling the callback.
                    dismissAllowingStateLoss();
                }
            });
        }
        confirmView.setText(confirmText);

        confirmView.getPaint().setFakeBoldText(true);
        // The callback runs before the dismiss. Allowing state loss lets the dismiss proceed even
        // after the host has saved its state.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.getAdavanceSuccess();
                }
                dismissAllowingStateLoss();
            }
        });
        // The icon is shown only for a non-null drawable; otherwise it is removed from the layout.
        if (iconDrawable != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(iconDrawable);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    @Override
    public View createContentView() {
        // rootLayout is passed only to resolve layout params; the base class adds the view itself.
        View childView = inflater.inflate(R.layout.od_dialog_prompt, rootLayout, false);
        return childView;
    }

    @Override
    public String getDialogName() {
        return "NoviceGrowthDialog";
    }

    /**
     * Only stores the values, so calling this after the view exists does not change what is shown.
     */
    public void setData(String title, String content, String confirm, String cancel, Drawable drawable) {
        confirmText = confirm;
        contentText = content;
        titleText = title;
        cancelText = cancel;
        iconDrawable = drawable;
    }

    @Override
    public void setCancelable(boolean cancelable) {

    }

    public void setCallback(GetAdavanceSuccessCallBack mapTipCallback) {
        callback = mapTipCallback;
    }

    /**
     * The base class calls this after adding the content view, so these lookups on rootLayout find
     * its children.
     */
    @Override
    public void initView() {
        titleView = rootLayout.findViewById(R.id.tv_title);
        iconView = rootLayout.findViewById(R.id.sr_dialog_icon);
        contentView = rootLayout.findViewById(R.id.tv_content);
        cancelView = rootLayout.findViewById(R.id.tv_cancel);
        dividerView = rootLayout.findViewById(R.id.view_line);
        confirmView = rootLayout.findViewById(R.id.tv_confrim);
        updateViews();
    }

    /**
     * Called once per confirm click, before the dialog closes.
     */
    public interface GetAdavanceSuccessCallBack {
        void getAdavanceSuccess();
    }


    /**
     * Collects the same values as setData, plus a cancelable flag and a callback. Each setter
     * returns the builder for chaining, and unset fields stay null or false.
     */
    public static class Builder {
        private String titleText;
        private String contentText;
        private String confirmText;
        private String cancelText;
        private Drawable iconDrawable;
        private GetAdavanceSuccessCallBack callback;
        private boolean cancelable;
        public Builder setCancelable(boolean canCel) {
            cancelable = canCel;
            return this;
        }


        /**
         * Each call creates a new dialog, so one builder can produce several dialogs with the same
         * settings.
         */
        public PromptDialog build() {
            PromptDialog dialog = new PromptDialog();
            dialog.setData(titleText, contentText, confirmText, cancelText,iconDrawable);
            dialog.setCancelable(cancelable);
            dialog.setCallback(callback);
            return dialog;
        }

        public Builder setData(String title, String content, String confirm,String cancel,Drawable iconDrawable) {
            titleText = title;
            contentText = content;
            confirmText = confirm;
            cancelText = cancel;
            this.iconDrawable=iconDrawable;

            return this;
        }

        public Builder setCallback(GetAdavanceSuccessCallBack callback) {
            this.callback = callback;
            return this;
        }
    }
}
