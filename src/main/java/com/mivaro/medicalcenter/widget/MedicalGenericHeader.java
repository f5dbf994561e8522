/*
 * Wraps the shared header view that the activity's layout must already contain under medical_head,
 * with setters for its back button, title, subtitle and right image. The subtitle and right-image
 * fields stay null until initSubTitle and initRightImage run, so those must be called before
 * setSubTitle, setRightClickListener or showRightImage. setRightImageResource looks the image up
 * again itself and sets it as the background, so it works without initRightImage.
 */
package com.mivaro.medicalcenter.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;

/**
 * 通用头部
 */
public class MedicalGenericHeader {

    public TextView titleView;
    private ImageView rightImage;
    private TextView subTitleView;
    public Activity activity;
    public View rootView;

    /**
     * The lookup needs the activity's content view set already; otherwise rootView is null and
     * every setter fails.
     */
    public MedicalGenericHeader(Activity activity) {
        this.activity = activity;
        rootView = activity.findViewById(com.mivaro.medicalcenter.R.id.medical_head);
    }

    public void setBackClickListener(View.OnClickListener onClickListener) {
        View view = rootView.findViewById(com.mivaro.medicalcenter.R.id.back);
        view.setOnClickListener(onClickListener);
    }

    public void setTitle(int title) {
        setTitle(activity.getText(title));
    }

    public void setTitle(CharSequence title) {
        TextView view = (TextView) rootView.findViewById(com.mivaro.medicalcenter.R.id.title);
        view.setText(title);
    }

    public void initSubTitle() {
        subTitleView = (TextView) rootView.findViewById(R.id.sub_title);
    }

    public void setSubTitle(CharSequence title) {
        subTitleView.setText(title);
    }

    public void initRightImage() {
        rightImage = (ImageView) rootView.findViewById(R.id.iv_right);
    }

    public void setRightImageResource(int resId) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_right);
        imageView.setBackgroundResource(resId);
    }

    public void setRightClickListener(View.OnClickListener onClickListener) {
        rightImage.setOnClickListener(onClickListener);
    }

    public void showRightImage() {
        rightImage.setVisibility(View.VISIBLE);
    }
}
