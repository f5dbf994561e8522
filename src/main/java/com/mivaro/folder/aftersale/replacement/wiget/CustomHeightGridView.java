/*
 * A GridView that always measures tall enough to show every row.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomHeightGridView extends GridView {
    public CustomHeightGridView(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec leaves for size, and with
        // AT_MOST the grid reports the full height its rows need.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
