/*
 * Confirm-style dialog with an optional title and an optional cancel button. Builder gathers four
 * texts and a success callback and copies them into a new instance. initView finds the views, then
 * updateViews shows or hides the title by whether its text is empty. It does the same for the
 * cancel button and its divider line, then wires confirm to call the callback and dismiss. Texts
 * and callback must be set before initView, because updateViews reads them only once.
 */
package com.mivaro.businessgrowth.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.base.GrowthBaseDialog;

/**
 * @description: 新手成长弹框
 */
public class NoviceGrowthDialog extends GrowthBaseDialog {
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    /**
     * May stay null; the confirm click checks for null before calling it.
     */
    private GetAdavanceSuccessCallBack callBack;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private View lineView;

    private void updateViews(){
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title.
        if (TextUtils.isEmpty(titleText)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
            titleView.getPaint().setFakeBoldText(true);
        }

        // The content view is never hidden; a null contentText leaves it empty.
        contentView.setText(contentText);

        // Example: a null cancelText gives a single confirm button with no divider. A non-empty
        // cancelText shows the divider and the cancel button, and a cancel click only dismisses,
        // without calling the callback.
        if (TextUtils.isEmpty(cancelText)){
            lineView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }

        confirmView.setText(confirmText);
        confirmView.getPaint().setFakeBoldText(true);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, confirm just dismisses; otherwise the callback runs first,
                // before dismissAllowingStateLoss.
                if (callBack != null){
                    callBack.getAdavanceSuccess();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public View createContentView() {
        return inflater.inflate(R.layout.growth_dialog_novice_growth,rootView,false);
    }

    /**
     * Argument order is title, content, confirm, cancel, and Builder.build passes the values in
     * that order.
     */
    public void setTexts(String titleText,String contentText,String confirmText,String cancelText){
        this.confirmText = confirmText;
        this.contentText = contentText;
        this.titleText = titleText;
        this.cancelText = cancelText;
    }

    public void setCallBack(GetAdavanceSuccessCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void initView() {
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        lineView = rootView.findViewById(R.id.view_line);
        confirmView = rootView.findViewById(R.id.tv_confrim);

        // Called only after all five views are found, since updateViews touches each of them.
        updateViews();
    }

    @Override
    public String getDialogName() {
        return NoviceGrowthDialog.class.getSimpleName();
    }

    /**
     * Empty override: every call, including the Builder's, is dropped, so the base class
     * cancelable setting is never changed here.
     */
    @Override
    public void setCancelable(boolean cancelable) {

    }

    public static class Builder{
        private String titleText;
        private String contentText;
        private String confirmText;
        private String cancelText;
        private boolean cancelable;
        private GetAdavanceSuccessCallBack callBack;

        public NoviceGrowthDialog build(){
            NoviceGrowthDialog noviceGrowthDialog = new NoviceGrowthDialog();
            noviceGrowthDialog.setTexts(titleText,contentText,confirmText,cancelText);
            noviceGrowthDialog.setCancelable(cancelable);
            noviceGrowthDialog.setCallBack(callBack);
            return noviceGrowthDialog;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTexts(String titleText, String contentText, String confirmText, String cancelText){
            this.titleText = titleText;
            this.contentText = contentText;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCallBack(GetAdavanceSuccessCallBack callBack){
            this.callBack = callBack;
            return this;
        }
    }

    /**
     * Implemented by the caller; getAdavanceSuccess is called only from the confirm button's
     * click.
     */
    public interface GetAdavanceSuccessCallBack{
        void getAdavanceSuccess();
    }
}
