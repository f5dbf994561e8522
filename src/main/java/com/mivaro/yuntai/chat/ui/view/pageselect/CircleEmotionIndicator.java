/*
 * Draws a centred row of small dots, one per adapter page of a bound ViewPager, with the current
 * page's dot darker. setViewPager registers this view as the pager's page listener, moving it off
 * any earlier pager, and onPageSelected updates the current index. Nothing else redraws when the
 * adapter's page count changes, so notifyDataSetChanged must be called then. With zero or one page
 * nothing is drawn.
 */
package com.mivaro.yuntai.chat.ui.view.pageselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 表情/更多面板的页码圆点: one dot per page of its ViewPager, the current one filled darker.
 */
public class CircleEmotionIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    /**
     * Index of the dot drawn in the selected colour, taken from the pager's current item or the
     * last selected page.
     */
    private int current;

    public CircleEmotionIndicator(Context context) {
        this(context, null);
    }

    public CircleEmotionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        normalPaint.setColor(Color.parseColor("#CCCCCC"));
        selectedPaint.setColor(Color.parseColor("#666666"));
    }

    public void setViewPager(ViewPager pager) {
        // Unregistered from the old pager first so its page changes stop moving this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            current = viewPager.getCurrentItem();
        }
        invalidate();
    }

    /** 页数变化后重画 */
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            current = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int getPageCount() {
        // No pager, or a pager with no adapter, counts as 0 pages, which draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count <= 1) {
            return;
        }
        // Width of the whole row. Three pages at density 2 (radius 6px, gap 16px) give 3*12 + 2*16
        // = 68px.
        float total = count * 2 * radius + (count - 1) * gap;
        // Centre of the first dot: the row is centred, then shifted by one radius. A 200px-wide
        // view gives (200-68)/2 + 6 = 72px.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            // Each next centre lies one diameter plus one gap further on.
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a settled selection moves the dark dot. The scroll callbacks are empty, so the dot
        // does not follow a drag.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
