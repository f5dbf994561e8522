package com.mivaro.fds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that shows an icon at its end, telling that a tap shows the whole text.
 */
public class ShowMoreInfoTextView extends TextView {

    public ShowMoreInfoTextView(Context context) {
        super(context);
    }

    public ShowMoreInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowMoreInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
