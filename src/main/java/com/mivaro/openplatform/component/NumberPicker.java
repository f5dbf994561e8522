/*
 * Two additions to the platform number wheel. setOnValueChangedListener adapts a four-argument
 * listener to the platform's three-argument one, looking up the input child at each change.
 * setSelectionDivider replaces the platform divider with a caller's drawable, painted by onDraw at
 * one third and two thirds of the height. Passing null clears the platform listener.
 */
package com.mivaro.openplatform.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * A number wheel (the platform's NumberPicker) whose value listener is also handed the wheel's input
 * field, and whose selection lines are drawn with a drawable of the caller's.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText e);
    }

    private Drawable selectionDivider;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // The EditText child is searched for on every change; the listener gets null if
                // the picker has none.
                listener.onValueChange(NumberPicker.this, oldVal, newVal, inputField());
            }
        });
    }

    /** The selection lines above and below the middle value, drawn with drawableRes. */
    public void setSelectionDivider(int drawableRes) {
        selectionDivider = getContext().getResources().getDrawable(drawableRes, getContext().getTheme());
        // A zero height hides the platform's own divider, so only the custom lines appear.
        setSelectionDividerHeight(0);
        invalidate();
    }

    private EditText inputField() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lines are drawn after super, so they sit on top of the numbers.
        super.onDraw(canvas);
        if (selectionDivider != null) {
            // At least 1 pixel tall, because drawables such as plain colours report an intrinsic
            // height of -1.
            int height = Math.max(1, selectionDivider.getIntrinsicHeight());
            // Example: a height of 300 puts the lines at 100 and 200. The top one extends down
            // from 100 and the bottom one extends up to 200, so both stay inside the middle band.
            int top = getHeight() / 3;
            int bottom = getHeight() * 2 / 3;
            selectionDivider.setBounds(0, top, getWidth(), top + height);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, bottom - height, getWidth(), bottom);
            selectionDivider.draw(canvas);
        }
    }
}
