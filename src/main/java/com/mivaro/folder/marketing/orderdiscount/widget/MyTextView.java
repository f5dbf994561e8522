/*
 * A TextView that removes the blank strip below the last visible line's font descent from its
 * measured height. onMeasure lets the base class measure, subtracts the offset from
 * computeBottomOffset and reports the reduced height.
 */
package com.mivaro.folder.marketing.orderdiscount.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends androidx.appcompat.widget.AppCompatTextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        height -= computeBottomOffset();

        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * 获取字体底部空白高度
     */
    private int computeBottomOffset() {
        if (getLineCount() <= 0) {
            return 0;
        }
        int lastLine = getLineCount() - 1;
        // This is the count of visible lines, capped by maxLines (getMaxLines needs API 16). For
        // example, 5 lines with maxLines 3 give 3, which becomes index 2 after the decrement.
        int line = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? Math.min(getMaxLines(),
                getLineCount()) :
                getLineCount();
        if (--line < 0) {
            return 0;
        }
        Layout layout = getLayout();
        Rect lineBounds = new Rect();
        int contentBaseline = getLineBounds(line, lineBounds);
        Rect textBounds = new Rect();
        getLineBounds(lastLine, textBounds);
        // Trims only when the measured height equals the layout height minus the lines hidden
        // beyond maxLines; in every other case the height is left unchanged.
        if (getMeasuredHeight() == layout.getHeight() - (textBounds.bottom - lineBounds.bottom)) {
            // The gap is the line bottom minus (baseline + descent), e.g. 120 − (100 + 12) = 8 px
            // removed.
            return lineBounds.bottom - (contentBaseline + layout.getPaint().getFontMetricsInt().descent);
        }
        return 0;
    }



}
