/*
 * Shows a prompt with an optional title, a message, an optional icon, a confirm button and an
 * optional cancel button. Builder collects the texts, icon and callback and passes them to the
 * dialog through setDialogData and setCallback. These values must be set before the view is
 * created, because the base class calls initView once during view creation and bindViews copies
 * the fields into the widgets only then. Confirm invokes the callback and then closes the dialog;
 * cancel only closes it.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.widget;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;

/**
 * 新手成长体系页面弹窗实现类
 */
public class NoviceGrowthDialog extends GrowthBaseDialog {
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private View dividerView;
    private ImageView iconView;
    private GetAdavanceSuccessCallBack callback;
    private Drawable icon;

    /**
     * Reads only the stored fields, so values set after the view exists are not shown until the
     * view is created again.
     */
    private void bindViews() {
        if (TextUtils.isEmpty(title)) titleView.setVisibility(View.GONE);
        else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.getPaint().setFakeBoldText(true);
        }
        contentView.setText(content);
        // An empty or null cancel text hides both the cancel button and the divider, leaving
        // confirm as the only button.
        if (TextUtils.isEmpty(cancelText)) {
            dividerView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
        confirmButton.setText(confirmText);
        confirmButton.getPaint().setFakeBoldText(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; the dialog closes after confirm whether or not one is
                // set.
                if (null != callback) {
                    callback.getAdavanceSuccess();
                }
                dismissAllowingStateLoss();
            }
        });
        // A null icon hides the image view entirely, so it takes no space.
        if (null != icon) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else
            iconView.setVisibility(View.GONE);

    }

    @Override
    public View createContentView() {
        // Inflated against the base frame for its layout params only; the base class attaches the
        // view itself.
        return layoutInflater.inflate(R.layout.sr_growth_dialog_novice_growth, container, false);
    }


    @Override
    public void initView() {
        this.titleView = container.findViewById(R.id.tv_title);
        this.iconView = container.findViewById(R.id.sr_dialog_icon);
        this.contentView = container.findViewById(R.id.tv_content);
        this.cancelButton = container.findViewById(R.id.tv_cancel);
        this.dividerView = container.findViewById(R.id.view_line);
        this.confirmButton = container.findViewById(R.id.tv_confrim);
        // The widgets are looked up in the base frame, which already contains this class's content
        // view.
        bindViews();
    }

    /**
     * 传数据
     *
     * @param title 标题
     * @param content 提示内容
     * @param confirmText 确认文案
     * @param cancelText 取消文案
     * @param icon 图标
     */
    public void setDialogData(String title, String content, String confirmText, String cancelText, Drawable icon) {
        // Only stores the values; they reach the widgets when initView runs.
        this.confirmText = confirmText;
        this.content = content;
        this.title = title;
        this.cancelText = cancelText;
        this.icon = icon;
    }


    /**
     * 设置点击确认按钮后的回调
     */
    public void setCallback(GetAdavanceSuccessCallBack callback) {
        this.callback = callback;
    }

    /**
     * 申请成功的回调
     */
    public interface GetAdavanceSuccessCallBack {
        void getAdavanceSuccess();
    }

    /**
     * The overriding body is empty, so the cancelable flag passed by Builder.build does not change
     * the dialog's cancelable state.
     */
    @Override
    public void setCancelable(boolean cancelable) {

    }


    @Override
    public String getDialogName() {
        // Fixed name returned to the base dialog class.
        return "NoviceGrowthDialog";
    }


    /**
     * builder类
     */
    public static class Builder {
        private String content;
        private String title;
        private String confirmText;
        private String cancelText;
        private boolean cancelable;
        private Drawable icon;
        private GetAdavanceSuccessCallBack callback;

        public Builder setTexts(String title, String content, String confirmText, String cancelText, Drawable icon) {
            this.title = title;
            this.content = content;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
            this.icon = icon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCallback(GetAdavanceSuccessCallBack callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Builds the dialog but does not show it; showing is left to the caller.
         */
        public NoviceGrowthDialog build() {
            NoviceGrowthDialog growthDialog = new NoviceGrowthDialog();
            growthDialog.setDialogData(title, content, confirmText, cancelText, icon);
            growthDialog.setCancelable(cancelable);
            growthDialog.setCallback(callback);
            return growthDialog;
        }
    }
}
