/*
 * RecyclerView item decoration that hands spacing and divider painting to a layout-specific
 * strategy. The strategy is built lazily from the attached layout manager on the first offset or
 * draw call. Only GridLayoutManager gets a strategy; under any other layout manager, offsets and
 * drawing are left untouched.
 */
package com.mivaro.msop.ui.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private int dividerColor;
    /**
     * Stays null for non-grid layouts, so creation is retried on every call. Once set it is never
     * replaced, even if the RecyclerView later gets a different layout manager.
     */
    private SpacesItemDecorationEntrust decorationEntrust;

    /**
     * Without a colour the field stays 0, so the strategy creates no divider and only spacing is
     * applied.
     */
    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    public SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        this(horizontalSpacing, verticalSpacing);
        this.dividerColor = dividerColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (decorationEntrust == null) {
            decorationEntrust = createEntrust(parent.getLayoutManager());
        }
        if (decorationEntrust != null) {
            decorationEntrust.applyOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (decorationEntrust == null) {
            decorationEntrust = createEntrust(parent.getLayoutManager());
        }
        if (decorationEntrust != null) {
            decorationEntrust.drawDividers(canvas, parent, state);
        }
        super.onDraw(canvas, parent, state);
    }

    private SpacesItemDecorationEntrust createEntrust(RecyclerView.LayoutManager layoutManager) {
        SpacesItemDecorationEntrust entrust = null;
        if (layoutManager instanceof GridLayoutManager) {
            entrust = new GridEntrust(horizontalSpacing, verticalSpacing, dividerColor);
        }
        return entrust;
    }
}
