/*
 * GridView that measures its full height, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.mivaro.promotion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 计算出GridView控件的实际长和高，以适应ScrollView
 *
 */
public class MyGridview extends GridView {
    public MyGridview(Context context) {
        super(context);
    }
    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with AT_MOST and a size of Integer.MAX_VALUE shifted right by
        // two. That size fits in the 30 bits a MeasureSpec size can hold, so the grid sizes itself
        // to all of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
