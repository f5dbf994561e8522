/*
 * Grid delegate that reserves gaps around each RecyclerView item and paints dividers into them.
 * applyItemOffsets splits horizontalSpacing (verticalSpacing in a horizontal grid) across the
 * spans of a row so neighbouring gaps and outer edges come out equal. drawDividers then reads
 * those insets back through the layout manager to place color strips in the gaps. Both methods
 * cast the layout manager to GridLayoutManager, so they rely on the decoration creating this
 * delegate only for grid layouts.
 */
package com.example.shopso.module.membershipmanagement.widget.gridline;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局委托
 */

public class GridEntrust extends SpacesItemDecorationEntrust {

    /**
     * Spacing and color go to the base class; a color of 0 leaves divider null, which turns
     * drawing off while offsets still apply.
     */
    public GridEntrust(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        super(horizontalSpacing, verticalSpacing, dividerColor);
    }

    @Override
    public final void drawDividers(Canvas c, RecyclerView parent) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        // Nothing is drawn when no color was given (divider is null) or no children are attached.
        if (divider == null || manager.getChildCount() == 0) return;
        final int spanCount = manager.getSpanCount();
        final int childCount = parent.getChildCount();


        if (manager.getOrientation() == GridLayoutManager.VERTICAL) {
            // 纵向排列时
            // 最终偏差值
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // With only this decoration's insets, the bottom inset equals verticalSpacing, so
                // y is 1 and the integer halving makes offset 0; larger insets from other
                // decorations push the strips out by half the surplus.
                int y = manager.getBottomDecorationHeight(child) - verticalSpacing + 1;
                float offset = y / 2;
                // With 3 spans and spacing 30 the left and right insets sum to 40, 40 * 3 / 4 =
                // 30, plus 1 minus 30 gives 1, so offset1 is 0.5.
                float x = (float) (manager.getLeftDecorationWidth(child) + manager.getRightDecorationWidth(child)) * spanCount / (spanCount + 1) + 1 - horizontalSpacing;
                float offset1 = x / 2;

                final int adapterPosition = parent.getChildAdapterPosition(child);
                final int spanSize = lookup.getSpanSize(adapterPosition);
                final int spanIndex = lookup.getSpanIndex(adapterPosition, manager.getSpanCount());
                // Span group 0 is the first row, which gets no strip above it, so the outer top
                // margin stays unpainted.
                final boolean isFirstRaw = manager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;


                // 绘制上边的分割线
                if (!(isFirstRaw) && (spanIndex == 0)) {
                    // Only the row's first item draws the strip above it, so it is drawn once per
                    // row. It spans the parent width minus the left inset at each end and sits one
                    // verticalSpacing above the child's top.
                    int top = (int) (child.getTop() - offset) - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    int left = manager.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - manager.getLeftDecorationWidth(child);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                // The item's last span reaches the final column, e.g. span size 1 at index 2 of 3
                // gives 3; no right strip is drawn, so the outer edge stays unpainted.
                boolean lastColum = spanSize + spanIndex == spanCount;
                // 绘制右边的分割线
                if (!lastColum) {
                    int top = child.getTop();
                    // Below the first row the strip is stretched up by offset to join the row
                    // strip; in the first row it starts at the child's top.
                    if (!isFirstRaw) top -= offset;
                    int bottom = (int) (child.getBottom() + offset);
                    // The vertical strip is horizontalSpacing wide, starting just past the child's
                    // right edge shifted by offset1.
                    int left = (int) (child.getRight() + offset1);
                    int right = left + horizontalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        } else {
            // 横向排列时
            // 最终偏差值
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                // Mirrors the vertical branch with axes swapped: the right inset gives offset and
                // the top and bottom insets give offset1.
                int x = manager.getRightDecorationWidth(child) - horizontalSpacing + 1;
                float offset = x / 2;
                // No 1 is added here: with 3 spans and spacing 30, 40 * 3 / 4 - 30 is 0, so
                // offset1 is 0.
                float y = (float) (manager.getTopDecorationHeight(child) + manager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1) - verticalSpacing;
                float offset1 = y / 2;

                final int adapterPosition = parent.getChildAdapterPosition(child);
                final int spanSize = lookup.getSpanSize(adapterPosition);
                final int spanIndex = lookup.getSpanIndex(adapterPosition, manager.getSpanCount());
                final boolean isFirstRaw = manager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;


                // 绘制左边的分割线
                if (!(isFirstRaw) && (spanIndex == 0)) {
                    // The first item of each column after the first draws one strip to its left,
                    // running the parent height minus the top inset at each end.
                    int left = (int) (child.getLeft() - offset) - horizontalSpacing;
                    int right = left + horizontalSpacing;
                    int top = manager.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - manager.getTopDecorationHeight(child);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                // Same test as the vertical branch; here it means the item reaches the bottom edge
                // of the grid.
                boolean lastColum = spanSize + spanIndex == spanCount;
                // 绘制下边的分割线
                if (!lastColum) {
                    int left = child.getLeft();
                    if (!isFirstRaw) {
                        left -= offset;
                    }
                    int right = (int) (child.getRight() + offset);
                    int top = (int) (child.getBottom() + offset1);
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    @Override
    public final void applyItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Span index and size come from the child's layout params here, not from the lookup used
        // in drawDividers.
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int adapterPosition = parent.getChildAdapterPosition(view);
        // 其实是有几列
        int spanCount = manager.getSpanCount();

        if (manager.getOrientation() == GridLayoutManager.VERTICAL) {
            // 第一行加上上边
            if (manager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                // Only the first row gets a top inset while every row gets a bottom one, so each
                // gap between rows and both outer edges are exactly verticalSpacing.
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;

            // 如果占据一行，左右就为padding
            if (lp.getSpanSize() == spanCount) {
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                // 本行开始位置
                outRect.left = (int) ((spanCount - lp.getSpanIndex()) / (float) spanCount * horizontalSpacing);
                // Each item's total is horizontalSpacing * (spanCount + 1) / spanCount: with 3
                // spans and spacing 30, indexes 0, 1, 2 get left 30, 20, 10 and right 10, 20, 30,
                // giving 30 between neighbours and at both edges.
                outRect.right = (int) (horizontalSpacing * (spanCount + 1) / ((float) spanCount) - outRect.left);
            }
        } else {
            // 第一行加上左边
            if (manager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                // In a horizontal grid the first span group is the leftmost column, so it alone
                // gets a left inset.
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;

            // 如果占据一行，上下就为padding
            if (lp.getSpanSize() == spanCount) {
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                // 本行开始位置
                outRect.top = (int) ((spanCount - lp.getSpanIndex()) / (float) spanCount * verticalSpacing);
                // Same split as the vertical case, applied to top and bottom.
                outRect.bottom = (int) (verticalSpacing * (spanCount + 1) / ((float) spanCount) - outRect.top);
            }
        }
    }
}
