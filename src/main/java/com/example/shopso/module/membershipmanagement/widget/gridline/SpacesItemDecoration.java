/*
 * RecyclerView item decoration that hands gap sizing and divider painting to a delegate chosen
 * from the layout manager. The delegate is built lazily on the first getItemOffsets or onDraw call
 * and then kept, so a layout manager swapped in later still uses the first delegate. Only
 * GridLayoutManager yields a delegate.
 */
package com.example.shopso.module.membershipmanagement.widget.gridline;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带网格线布局解决方案
 * Grid
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stays null, and creation is retried on each call, while the layout manager is not a grid;
     * until then no offsets or dividers are applied.
     */
    private SpacesItemDecorationEntrust entrust;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int dividerColor;

    private SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * A dividerColor of 0 gives gaps without painted dividers.
     */
    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        this(horizontalSpacing, verticalSpacing);
        this.dividerColor = dividerColor;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (entrust == null) entrust = createEntrust(parent.getLayoutManager());
        // onDraw paints beneath the item views, so the strips only show in the gaps the offsets
        // leave.
        if (entrust != null) entrust.drawDividers(c, parent);
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (entrust == null) entrust = createEntrust(parent.getLayoutManager());
        if (entrust != null) entrust.applyItemOffsets(outRect, view, parent);
    }

    private SpacesItemDecorationEntrust createEntrust(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            return new GridEntrust(horizontalSpacing, verticalSpacing, dividerColor);
        }
        return null;
    }
}
