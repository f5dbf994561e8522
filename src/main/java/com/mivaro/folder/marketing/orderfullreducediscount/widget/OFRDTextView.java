/*
 * A text view that removes the blank strip below the last visible line's glyphs from its measured
 * height. onMeasure lets the superclass measure first, then subtracts getBottomGapOffset. That
 * method compares the last visible line, limited by maxLines, with the last laid-out line. When
 * the measured height matches the visible lines, it returns the distance from the line's bottom to
 * the font's descent.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class OFRDTextView extends AppCompatTextView {

    public OFRDTextView(Context context) {
        super(context);
    }

    public OFRDTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OFRDTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 获取 文字相对于 TextView底部的距离
     */
    private int getBottomGapOffset() {
        int offset = 0;
        // With no lines the offset stays 0 and the height is unchanged.
        if (getLineCount() > 0) {
            int last = getLineCount() - 1;
            int targetLineNo;
            // From API 16, maxLines caps the target line; for example, 5 laid-out lines with
            // maxLines 3 give index 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 取 maxLines 与实际行数中的较小值
                targetLineNo = Math.min(getMaxLines(), getLineCount());
            } else {
                targetLineNo = getLineCount();
            }
            targetLineNo -= 1;

            // This guards against maxLines being 0, which would make the index -1.
            if(targetLineNo < 0) return 0;

            Layout l = getLayout();
            Rect last_r = new Rect();
            Rect last_r_c = new Rect();
            // getLineBounds returns the line's baseline, so base plus descent is where the glyphs
            // end and the line's bottom minus that value is the extra gap.
            int base = getLineBounds(targetLineNo, last_r);
            getLineBounds(last, last_r_c);
            // The trim applies only when the measured height equals the layout height minus the
            // lines hidden by maxLines; otherwise the offset stays 0.
            if(getMeasuredHeight() == l.getHeight() - (last_r_c.bottom - last_r.bottom)){
                // 如果控件实际高度==(文字高度-多余部分高度) 则通过 bottom 计算的逻辑成立
                offset = last_r.bottom - (base + l.getPaint().getFontMetricsInt().descent);
            }
        }
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width is kept, and only the height shrinks by the computed gap.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - getBottomGapOffset());
    }
}
