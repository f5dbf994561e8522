/*
 * Computes per-item spacing and draws colored divider bands for a RecyclerView laid out by a
 * GridLayoutManager, in both vertical and horizontal orientation. applyItemOffsets runs during
 * layout and gives each item insets so that the outer edges and the inner gaps all equal the
 * configured spacing. drawDividers runs later and reads those insets back through the layout
 * manager's decoration sizes to place bands in the gaps. Both methods cast the layout manager and
 * the layout params to the grid types, so they rely on SpacesItemDecoration creating this delegate
 * only for a GridLayoutManager.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.gridline;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridEntrust extends SpacesItemDecorationEntrust{

    public GridEntrust(int horizontalSpacing, int verticalSpacing, int color) {
        super(horizontalSpacing, verticalSpacing, color);
    }

    @Override
    public void applyItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager glm = ((GridLayoutManager) parent.getLayoutManager());
        int position = parent.getChildAdapterPosition(view);
        int spanCount = glm.getSpanCount();
        GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (glm.getOrientation() == GridLayoutManager.VERTICAL) {
            // Only items in the first span group (the top row) get top spacing, while every item
            // gets bottom spacing, so one gap sits between rows and one at each outer edge.
            if (glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
            // 独占了一行
            if (glp.getSpanSize() == spanCount) {
                // A full-width item has no neighbour in its row, so both sides take the whole
                // spacing.
                outRect.left = outRect.right = horizontalSpacing;
            }else {
                // The left and right insets sum to horizontalSpacing*(spanCount+1)/spanCount for
                // every item, so all columns keep the same width. With spacing 30 and 3 spans,
                // index 0 gets 30/10, index 1 gets 20/20 and index 2 gets 10/30, so each inner gap
                // is 10+20=30 and each outer edge is 30.
                outRect.left = (int) ((spanCount - glp.getSpanIndex()) / (float) spanCount * horizontalSpacing);
                // 分摊
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        }else {
            // Same scheme with the axes swapped: span groups are columns, so the first column gets
            // left spacing and the span index splits the vertical spacing.
            if (glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;
            // 独占了一行
            if (glp.getSpanSize() == spanCount) {
                outRect.bottom = outRect.top = verticalSpacing;
            }else {
                outRect.top = (int) ((spanCount - glp.getSpanIndex()) / (float) spanCount * verticalSpacing);
                // 分摊
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    @Override
    public void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager glm = ((GridLayoutManager) parent.getLayoutManager());
        GridLayoutManager.SpanSizeLookup spanSizeLookup = glm.getSpanSizeLookup();
        // Nothing is drawn when no color was given or no children are attached, but the spacing
        // from the offsets still applies.
        if (divider == null || glm.getChildCount() == 0) {
            return;
        }
        final int spanCount = glm.getSpanCount();
        // total child count
        final int childCount = parent.getChildCount();
        if (glm.getOrientation() == GridLayoutManager.VERTICAL) {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                // leftDec turns the child's left plus right decoration back into a small
                // correction. With spacing 30 and 3 spans, each child carries 40 px, 40*3/4=30,
                // and (30+1-30)/2 gives 0.5.
                float leftDec = ((glm.getLeftDecorationWidth(child) + glm.getRightDecorationWidth(child)) * (float) spanCount / (spanCount + 1) + 1 - horizontalSpacing) / 2;
                // For non-first rows the bottom decoration equals verticalSpacing, so this integer
                // expression becomes (v+1-v)/2, which is 0.
                float topDec = (glm.getBottomDecorationHeight(child) + 1 - verticalSpacing) / 2;

                int position = parent.getChildAdapterPosition(child);
                // span size of this view
                int spanSize = spanSizeLookup.getSpanSize(position);
                // span index of this view
                int spanIndex = spanSizeLookup.getSpanIndex(position, glm.getSpanCount());
                // ==0 说明是第一行
                boolean firstRow = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
                boolean firstCol = spanIndex == 0;
                /*
                 * 画每行上方的横分割线（除去第一行）
                 */
                if (!firstRow && firstCol) {
                    // Only the first-span child draws a band, so there is one full-width band per
                    // row, filling the previous row's bottom offset just above this child's top.
                    // The first row gets no band above it.
                    int left = glm.getLeftDecorationWidth(child);
                    int right = parent.getWidth() - glm.getLeftDecorationWidth(child);
                    int top = (int) (child.getTop() - topDec) - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                // lastSpan is true when the item's span range reaches the final span, including
                // full-width items, which therefore draw no vertical band.
                boolean lastSpan = spanIndex + spanSize == spanCount;
                /*
                 * 画竖分割线（除去最后一列）
                 */
                if (!lastSpan) {
                    // The vertical band fills the gap to the right of the child. It extends
                    // downward by topDec for every row and also upward by topDec for non-first
                    // rows.
                    int left = (int) (child.getRight() + leftDec);
                    int right = left + horizontalSpacing;
                    int top = child.getTop();
                    if (!firstRow) {
                        top = (int) (child.getTop() - topDec);
                    }
                    int bottom = (int) (child.getBottom() + topDec);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }else {
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);

                // Horizontal-orientation counterparts of leftDec and topDec, with the roles of
                // width and height exchanged.
                float leftDec = (glm.getRightDecorationWidth(child) + 1 - horizontalSpacing) / 2;
                float topDec = (glm.getTopDecorationHeight(child) + glm.getBottomDecorationHeight(child)) * (float) spanCount / (spanCount + 1) - verticalSpacing;
                topDec /= 2;
                int position = parent.getChildAdapterPosition(child);
                // span size of this view
                int spanSize = spanSizeLookup.getSpanSize(position);
                // span index of this view
                int spanIndex = spanSizeLookup.getSpanIndex(position, glm.getSpanCount());
                // ==0 说明是第一列
                boolean firstRow = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
                boolean firstCol = spanIndex == 0;
                /*
                 * 画每列左侧的竖分割线（除去第一列）
                 */
                if (!firstRow && firstCol) {
                    // One full-height band per column, drawn from that column's first-span child
                    // inside the previous column's right offset.
                    int left = (int) (child.getLeft() - leftDec) - horizontalSpacing;
                    int right = left + horizontalSpacing;
                    int top = glm.getTopDecorationHeight(child);
                    int bottom = parent.getHeight() - glm.getTopDecorationHeight(child);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                boolean lastSpan = spanIndex + spanSize == spanCount;
                /*
                 * 画横分割线（除去最后一行）
                 */
                if (!lastSpan) {
                    // A horizontal band goes below each child whose span range does not reach the
                    // last span.
                    int left = child.getLeft();
                    if (!firstRow) {
                        left = (int) (child.getLeft() - leftDec);
                    }
                    int right = (int) (child.getRight() + leftDec);
                    int top = (int) (child.getBottom() + topDec);
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
