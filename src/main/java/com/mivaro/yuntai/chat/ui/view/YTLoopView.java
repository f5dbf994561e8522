/*
 * Wraps NumberPicker so a list of strings becomes a wrapping wheel whose values are the indexes
 * 0..size-1, and passes each new index to a listener. setItems must come before
 * setCurrentPosition, since the accepted range comes from it.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A looping wheel of text items; the listener hears the index of the item that settles in the
 * middle.
 */
public class YTLoopView extends NumberPicker {

    public interface YTOnItemSelectedListener {
        void onItemSelected(int index);
    }

    public YTLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus off the picker's inner edit field so the wheel cannot be typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(List<String> items) {
        // Old labels are dropped before the range changes, so the range and the label array never
        // disagree in size along the way.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives the range 0..0 with no labels, so the wheel shows the plain
        // number 0.
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            setDisplayedValues(items.toArray(new String[0]));
        }
        setWrapSelectorWheel(true);
    }

    public void setListener(final YTOnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) {
                    listener.onItemSelected(newVal);
                }
            }
        });
    }

    /**
     * A position outside the items is ignored.
     */
    public void setCurrentPosition(int position) {
        // Outside min..max nothing changes: index 5 on a 3-item wheel keeps the current value.
        if (position >= getMinValue() && position <= getMaxValue()) {
            setValue(position);
        }
    }
}
