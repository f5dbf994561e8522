/*
 * Base pop-up that inflates a layout to fill the screen, slides with the pop_right animation and
 * exposes the inflated view and the host activity to subclasses.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.folder.marketing.R;

import java.util.Objects;

public abstract class PopWindowFromRight extends PopupWindow {
    public View contentView;
    public Activity activity;

    /**
     * @param layoutId 布局
     */
    public PopWindowFromRight(Activity activity, int layoutId) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater, "LayoutInflater is null");
        this.activity = activity;
        // The throwaway LinearLayout parent lets the layout's root params resolve, and
        // attachToRoot false keeps the view detached so it can become the pop-up content.
        contentView = inflater.inflate(layoutId, new LinearLayout(activity), false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the pop-up receives key input such as back while shown.
        setFocusable(true);
        setAnimationStyle(R.style.pop_right);
        // Semi-transparent black fill behind the content.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * 回调接口
     */
    public interface OnClickEventListener {
        void reset();

        void confirm(String name,String code);
    }
}
