/*
 * Base pop window that inflates a layout, fills the screen with it over a half-transparent black
 * background and slides in with the pop_right animation; subclasses find their views in
 * contentView.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.folder.shop.R;

public abstract class PopWindowForRightSelect extends PopupWindow {

    public Activity activity;
    public View contentView;

    public PopWindowForRightSelect(Activity context, int layoutId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null inflater throws NullPointerException before activity is assigned.
        if (inflater == null) {
            throw new NullPointerException("LayoutInflater is null");
        } else {this.activity = context;}
        // The throwaway LinearLayout parent lets the layout's root params resolve, while
        // attachToRoot false keeps the view unattached.
        this.contentView = inflater.inflate(layoutId, new LinearLayout(activity), false);
        this.setContentView(contentView);
        //设置宽高
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable so the window receives key and touch focus.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_right);
        this.setBackgroundDrawable(new ColorDrawable(Color.argb(0x80, 0, 0, 0)));
    }

    public interface OnClickEventListener {
        void confirm(String startDate, String endDate);

        void reset();
    }
}
