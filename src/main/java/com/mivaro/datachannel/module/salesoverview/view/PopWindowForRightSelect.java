/*
 * Base class for full-screen popups. It inflates the given layout into contentView, sets it as the
 * content at full width and height, makes the popup focusable, and applies the pop_right animation
 * and a translucent backdrop. Subclasses locate their views through contentView and use activity
 * for resources.
 */
package com.mivaro.datachannel.module.salesoverview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.datachannel.R;

public abstract class PopWindowForRightSelect extends PopupWindow {

    public Activity activity;

    /**
     * 弹窗视图View
     */
    public View contentView;

    public PopWindowForRightSelect(Activity context, int layoutId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getSystemService can return null, so this fails early with a clear message before
        // inflating.
        if (inflater == null) {
            throw new NullPointerException("LayoutInflater is null");
        }

        this.activity = context;

        // Passing a throwaway LinearLayout with attachToRoot false lets the root's layout
        // parameters resolve without attaching the view anywhere.
        contentView = inflater.inflate(layoutId, new LinearLayout(context), false);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_right);
        // ARGB 0x80000000 is black at about half opacity, drawn behind the content.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }


}
