/*
 * GridView that ignores the height its parent offers and measures itself tall enough to lay out
 * all rows.
 */
package com.mivaro.businessgrowth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SecondTaskGridView extends GridView {
    public SecondTaskGridView(Context context) {
        super(context);
    }

    // Measure with the largest AT_MOST height so all rows are laid out
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside a MeasureSpec's size bits, since the top two
        // bits of the int hold the mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public SecondTaskGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
