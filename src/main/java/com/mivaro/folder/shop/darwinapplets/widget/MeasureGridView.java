/*
 * GridView that measures itself tall enough to show every row instead of scrolling.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容完全展开、可以全部显示所有项的gridview。
 */
public class MeasureGridView extends GridView{

    public MeasureGridView(Context context)
    {
        super(context);
    }

    public MeasureGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST with a very large size lets the grid take its full content height; shifting
        // right by two keeps the size inside the bits MeasureSpec leaves free of the mode.
        int mExpandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2 , MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,mExpandSpec);
    }

}
