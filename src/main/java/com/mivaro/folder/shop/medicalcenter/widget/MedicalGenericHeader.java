/*
 * Wraps the header view that an Activity holds under R.id.medical_head and sets its title,
 * subtitle, back button and right-side text or icon. Only initRightIcon and initSubTitle look up
 * the right icon and subtitle fields, so they must be called before the setters that use those
 * fields.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.shop.R;

public class MedicalGenericHeader {
    public Activity activity;
    public View headView;
    private ImageView rightIcon;
    public TextView rightText;
    private TextView subTitleView;

    public MedicalGenericHeader(Activity activity) {
        this.activity = activity;
        headView = activity.findViewById(R.id.medical_head);
    }

    public void initRightIcon() {
        rightIcon = headView.findViewById(R.id.iv_right);
    }

    /**
     * textSizeId is applied directly as a size in sp. The click listener is set only when one is
     * given, and the text is always made visible.
     */
    public void setRightText(String text, int textSizeId, int color, View.OnClickListener listener) {
        rightText = headView.findViewById(R.id.tv_right);
        rightText.setText(text);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeId);
        rightText.setTextColor(color);
        if (null != listener) {
            rightText.setOnClickListener(listener);
        }
        rightText.setVisibility(View.VISIBLE);
    }

    public void initSubTitle() {
        subTitleView = headView.findViewById(R.id.sub_title);
    }

    public void setBackListener(View.OnClickListener onClickListener) {
        headView.findViewById(R.id.back).setOnClickListener(onClickListener);
    }

    public void setRightIconListener(View.OnClickListener onClickListener) {
        rightIcon.setOnClickListener(onClickListener);
    }

    /**
     * Looks the icon up itself, so this works without initRightIcon.
     */
    public void setRightIconBackground(int drawableId) {
        ImageView imageView = headView.findViewById(R.id.iv_right);
        imageView.setBackgroundResource(drawableId);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTitle(int resId) {
        setTitle(activity.getText(resId));
    }

    public void setTitle(CharSequence title) {
        ((TextView) headView.findViewById(R.id.title)).setText(title);
    }
}
