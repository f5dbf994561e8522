/*
 * Draws the normal radio button and then, while showSmallDot is set, a red circle on top of it;
 * setShowSmallDot forces a redraw so the change shows at once.
 */
package com.mivaro.msop.ui.newoffline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button that can show a small red dot at its top right (e.g. new orders in the other tab).
 */
public class AppRadioButton extends RadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSmallDot;

    public AppRadioButton(Context context) {
        this(context, null);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void setShowSmallDot(boolean showSmallDot) {
        this.showSmallDot = showSmallDot;
        invalidate();
    }

    public boolean isShowSmallDot() {
        return showSmallDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showSmallDot) {
            // The radius is 3dp in pixels, for example 9px at density 3. The centre sits one
            // radius inside the right padding and two radii below the top padding.
            float radius = 3 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius * 2,
                    radius, dotPaint);
        }
    }
}
