/*
 * A RelativeLayout that is always measured as a square whose side is its measured width.
 */
package com.mivaro.folder.aftersale.replacement.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class CustomLinearLayout extends RelativeLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's width, for example 300 pixels, and both specs are then
        // replaced by EXACTLY 300. Children are therefore laid out in a 300x300 box whatever
        // height the parent offered. Under an UNSPECIFIED width the size is 0, giving a 0x0
        // square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();

        // 高度与宽度一致，布局为正方形
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
