/*
 * Draws a centred row of circles, filling the one at selectedIndex with one colour and the rest
 * with grey. The setters store state and ask for a redraw. onMeasure sizes the view from the
 * count, radius and gap, and onDraw centres the same span in whatever width the view got.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the selected page's dot drawn in the accent colour.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorCount;
    private int selectedIndex;
    /**
     * Both are fixed at 3 and 6 dp and turned into pixels once from the display density: at
     * density 2 they are 6 and 12 px.
     */
    private final float radius;
    private final float gap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public int getIndicatorCount() {
        return indicatorCount;
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = Math.max(0, indicatorCount);
        // A selection beyond the new count falls back to 0, so a count of 0 resets any
        // non-negative index.
        if (selectedIndex >= this.indicatorCount) {
            selectedIndex = 0;
        }
        // The measured width depends on the count, so the view needs a relayout as well as the
        // redraw.
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is count diameters plus count - 1 gaps: 4 dots at density 2 give 48 + 36 = 84
        // px plus padding, and 0 dots give 0.
        int width = (int) (indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = indicatorCount * 2 * radius + Math.max(0, indicatorCount - 1) * gap;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            paint.setColor(i == selectedIndex ? Color.parseColor("#FF6F00") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
