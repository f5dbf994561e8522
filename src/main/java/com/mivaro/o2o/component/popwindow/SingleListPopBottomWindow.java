package com.mivaro.o2o.component.popwindow;

import android.content.Context;

/**
 * The single-choice list shown from the bottom of the screen (the shop's phone numbers); it works as
 * SingleListPopupWindow, with its own listener type.
 */
public class SingleListPopBottomWindow extends SingleListPopupWindow {

    public interface OnItemSelectedListener extends SingleListPopupWindow.OnItemSelectedListener {
    }

    public SingleListPopBottomWindow(Context context, OnItemSelectedListener listener) {
        super(context, listener);
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }
}
