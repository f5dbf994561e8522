/*
 * Lays out its children in a box whose height follows its width: square by default, or height =
 * width * 4 / 3 when setShowScale was given 3.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public class SquareLayout extends RelativeLayout {
    private int type;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY specs and 0 for
        // UNSPECIFIED, so the width comes from the parent and the incoming height spec is ignored
        // below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        int heightMeasureSpec_custom = 0;
        if (type == 3) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            // Integer maths: width 300 gives height 400, and width 301 gives 401.
            heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(childWidthSize * 4 / 3, MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }

    /**
     * Does not request layout, so the new ratio applies at the next measure pass.
     */
    public void setShowScale(int type) {
        this.type = type;
    }
}
