/*
 * Base for the full-screen side panels. It inflates the given layout into contentView, sizes the
 * window to match its parent and makes it focusable. It also applies an animation style and a
 * tinted background. Subclasses read contentView and activity after calling this constructor.
 */
package com.mivaro.pinggou.module.operationdata.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.pinggou.R;

import java.util.Objects;

/**
 * 右侧菜单弹窗抽象
 */
public abstract class PopWindowForRightSelect extends PopupWindow {

    public Activity activity;
    public View contentView;

    public PopWindowForRightSelect(Activity activity, int popRightLayoutId) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Objects.requireNonNull(inflater, "LayoutInflater is null");
        this.activity = activity;

        // The throwaway LinearLayout only supplies layout params for the inflated root;
        // attachToRoot is false, so the view is not added to it.
        LinearLayout ll = new LinearLayout(activity);
        contentView = inflater.inflate(popRightLayoutId, ll, false);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.pop_right);
        // Integer.MIN_VALUE is 0x80000000, which as ARGB is black at about half opacity.
        ColorDrawable cd = new ColorDrawable(Integer.MIN_VALUE);
        setBackgroundDrawable(cd);
    }


    public interface OnClickEventListener {
        void confirm(String value, String key);

        void reset();
    }
}
