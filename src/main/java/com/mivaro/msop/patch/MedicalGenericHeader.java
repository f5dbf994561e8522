/*
 * Drives a header view found by id in an activity's layout, setting its title, back button and
 * right-hand text button. The header is looked up once in the constructor, so the activity's
 * content view must already be set by then. Each setter then searches inside that header for its
 * child view.
 */
package com.mivaro.msop.patch;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msopp.R;

/**
 * 功能描述：医疗通用头部的操作类
 */
public class MedicalGenericHeader {

    public Activity activity;
    public View headerView;
    /**
     * 右侧的button
     */
    public TextView rightTextView;


    public MedicalGenericHeader(Activity activity) {
        this.activity = activity;
        // findViewById gives null when the layout has no such view, and every method below would
        // then throw NullPointerException.
        this.headerView = activity.findViewById(R.id.medical_head);
    }

    /**
     * 设置右侧按钮
     */
    public void showRightButton(String textName, int textsize, int textColor, View.OnClickListener listener) {
        // Also kept in the public field so callers can adjust the button later.
        rightTextView = headerView.findViewById(R.id.tv_right);
        rightTextView.setText(textName);
        // The size is read as sp, so 14 means 14sp, scaled by the user's font setting.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
        rightTextView.setTextColor(textColor);
        // A null listener leaves any earlier listener in place instead of clearing it.
        if (null != listener) {
            rightTextView.setOnClickListener(listener);
        }
        rightTextView.setVisibility(View.VISIBLE);
    }


    public void setBackClickListener(View.OnClickListener listener) {
        headerView.findViewById(R.id.back).setOnClickListener(listener);
    }

    /**
     * 设置返回按钮显示
     */
    public void setBackVisibility(int visibility) {
        headerView.findViewById(R.id.back).setVisibility(visibility);
    }


    /**
     * 设置标题
     */
    public void setTitleRes(int resId) {
        setTitle(activity.getText(resId));
    }

    public void setTitle(CharSequence title) {
        TextView textView = headerView.findViewById(R.id.title);
        textView.setText(title);
    }



    /**
     * Changes only the text; the view's visibility is untouched, so showRightButton is needed to
     * make it appear.
     */
    public void setRightText(CharSequence text) {
        TextView view =(TextView) headerView.findViewById(R.id.tv_right);
        view.setText(text);
    }
}
