/*
 * A LinearLayout for header actions that can hold an OnSizeChangedListener. The listener is only
 * stored: onSizeChanged passes straight to the superclass, and the interface declares no methods,
 * so any object implementing it can be set.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * header action layout
 *
 *
 */
public class HeaderActionLayout extends LinearLayout {

    /**
     * Held by setOnSizeChangedListener; a later call replaces the earlier listener.
     */
    private OnSizeChangedListener sizeChangedListener;

    public HeaderActionLayout(Context context) {
        super(context);
    }

    public HeaderActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderActionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public static interface OnSizeChangedListener {

    }
}
