/*
 * Sizes a RelativeLayout to a fixed width-to-height ratio. The ratio comes from a layout attribute
 * or from setRatio, and onMeasure derives the unfixed side from the exact one before the normal
 * measuring runs.
 */
package com.mivaro.o2o.module.goodsdetail.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.o2o.R;

public class RatioLayout extends RelativeLayout {
    /**
     * Width divided by height. It defaults to 1, which gives a square.
     */
    private float ratio = 1.0f;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        ratio = typedArray.getFloat(R.styleable.RatioLayout_ratio, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecModel = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecModel = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int widthMeasureSpec1 = widthMeasureSpec;
        int heightMeasureSpec1 = heightMeasureSpec;

        if (widthSpecModel == View.MeasureSpec.EXACTLY && heightSpecModel != View.MeasureSpec.EXACTLY && ratio != 0) {
            int heightSize1 = (int) (widthSize / ratio + 0.5f) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec1 = View.MeasureSpec.makeMeasureSpec(heightSize1, View.MeasureSpec.EXACTLY);
        } else if (widthSpecModel != View.MeasureSpec.EXACTLY && heightSpecModel == View.MeasureSpec.EXACTLY && ratio != 0) {
            int widthSize1 = (int) (heightSize * ratio + 0.5f) + getPaddingLeft() + getPaddingRight();
            widthMeasureSpec1 = View.MeasureSpec.makeMeasureSpec(widthSize1, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec1, heightMeasureSpec1);
    }

    /**
     * Does not request a new layout, so the new ratio applies when the view is next measured.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
