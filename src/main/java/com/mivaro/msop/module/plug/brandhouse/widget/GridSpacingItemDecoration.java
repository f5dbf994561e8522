/*
 * Item decoration that adds even spacing around the cells of a RecyclerView grid, for either
 * vertical or horizontal orientation. Both getItemOffsets casts need a GridLayoutManager with its
 * LayoutParams, or a ClassCastException is thrown.
 */
package com.mivaro.msop.module.plug.brandhouse.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        if (gridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Only items in the first span group get leading spacing. Every item gets trailing
            // spacing, so adjacent rows end up exactly one spacing apart.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, this.spanCount) == 0) {
                rect.top = this.spacing;
            }
            rect.bottom = this.spacing;
            // An item spanning the full width gets the full spacing on both sides.
            if (layoutParams.getSpanSize() == this.spanCount) {
                rect.left = this.spacing;
                rect.right = this.spacing;
            } else {
                // split the spacing between neighbouring columns so every column gets the same total width
                float remaining = this.spanCount - layoutParams.getSpanIndex();
                // Worked example with spanCount 3 and spacing 12. Span index 0 gets left 12 and
                // right 4, index 1 gets 8 and 8, and index 2 gets 4 and 12. The outer edges are
                // 12, and each inner gap is also 12. The int casts truncate, so spacings that
                // don't divide evenly can lose a pixel.
                rect.left = (int) (remaining / this.spanCount * this.spacing);
                rect.right = (int) ((float) this.spacing * (this.spanCount + 1) / this.spanCount - rect.left);
            }
        } else {
            // This mirrors the vertical branch with the axes swapped: the first group gets left
            // spacing and each item gets right spacing.
            if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childAdapterPosition, this.spanCount) == 0) {
                rect.left = this.spacing;
            }
            rect.right = this.spacing;
            if (layoutParams.getSpanSize() == this.spanCount) {
                rect.top = this.spacing;
                rect.bottom = this.spacing;
            } else {
                float remaining = this.spanCount - layoutParams.getSpanIndex();
                rect.top = (int) (remaining / this.spanCount * this.spacing);
                rect.bottom = (int) ((float) this.spacing * (this.spanCount + 1) / this.spanCount - rect.top);
            }
        }
    }
}
