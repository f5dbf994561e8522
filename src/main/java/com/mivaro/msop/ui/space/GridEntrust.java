/*
 * Grid strategy that gives each RecyclerView item spacing offsets and then paints divider bands
 * into those gaps, for both orientations of GridLayoutManager. applyOffsets runs for each item
 * during layout. It splits the gap between neighbouring spans so every item gets the same total
 * inset. drawDividers later walks the attached children and paints the shared divider drawable in
 * two places: one line before each row or column group except the first, and one line after each
 * item that does not end at the last span. Both methods cast to the grid layout manager and its
 * params, so this strategy only works under a GridLayoutManager.
 */
package com.mivaro.msop.ui.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GridEntrust extends SpacesItemDecorationEntrust {

    public GridEntrust(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        super(horizontalSpacing, verticalSpacing, dividerColor);
    }

    /**
     * Fills outRect for one child. The child's layout params supply its span index and span size,
     * and the lookup supplies its group index: the row in vertical mode, the column in horizontal
     * mode.
     */
    @Override
    void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridlayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int adapterPosition = parent.getChildAdapterPosition(view);
        int spanCount = gridlayoutManager.getSpanCount();
        if (gridlayoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            // Only the first row gets a top inset, while every item gets a bottom inset. Rows
            // therefore sit one verticalSpacing apart, and the grid has that same margin above and
            // below.
            if (gridlayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
            // An item spanning the whole row gets the full spacing on both sides, which matches
            // the outer edges of normal rows.
            if (params.getSpanSize() == spanCount) {
                outRect.left = outRect.right = horizontalSpacing;
            } else {
                // Each item's left plus right equals horizontalSpacing*(spanCount+1)/spanCount,
                // which keeps item widths equal. With spanCount 3 and spacing 30, index 0 gets
                // left 30 and right 40-30=10, index 1 gets 20 and 20, and index 2 gets 10 and 30.
                // Every inner gap is then 30 and both outer edges are 30. The int casts truncate,
                // so uneven divisions can shift by a pixel.
                outRect.left = (int) ((float) horizontalSpacing * (spanCount - params.getSpanIndex()) / spanCount);
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            // Horizontal mode mirrors the vertical case with the axes swapped. The first column
            // gets a left inset, every item gets a right inset, and the top/bottom split uses the
            // same formula.
            if (gridlayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0) {
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;
            if (params.getSpanSize() == spanCount) {
                outRect.top = outRect.bottom = verticalSpacing;
            } else {
                outRect.top = (int) ((float) verticalSpacing * (spanCount - params.getSpanIndex()) / spanCount);
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    /**
     * Reads the decoration sizes the layout manager recorded for each child. Those sizes include
     * every decoration on the view, not only this one, so the slack values below depend on the
     * whole decoration stack.
     */
    @Override
    void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridlayoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = gridlayoutManager.getSpanSizeLookup();

        // No drawable exists when the colour was 0, and with no children there is nothing to
        // position the lines against.
        if (divider == null || gridlayoutManager.getChildCount() == 0) {
            return;
        }

        final int spanCount = gridlayoutManager.getSpanCount();
        // Only children currently attached to the RecyclerView are walked, so dividers are painted
        // just for those.
        final int itemCount = parent.getChildCount();

        if (gridlayoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            for (int i = 0; i < itemCount; i++) {
                final View view = parent.getChildAt(i);

                // Half the slack between the view's total horizontal decoration and the spacing;
                // it shifts the vertical line past the view's right edge. With this decoration
                // alone, spanCount 3 and spacing 30, the result is (40*3/4 + 1 - 30)/2 = 0.5.
                float verticalDecorHeightRatio = ((float) (gridlayoutManager.getLeftDecorationWidth(view) + gridlayoutManager.getRightDecorationWidth(view)) * spanCount / (spanCount + 1) + 1 - horizontalSpacing) / 2;// 垂线margin breadth
                // Evaluated in int arithmetic before becoming a float. When the bottom decoration
                // equals verticalSpacing this gives 1/2 = 0, so the lines sit flush with the view.
                float horrizontalDecorHeightRatio = (gridlayoutManager.getBottomDecorationHeight(view) + 1 - verticalSpacing) / 2;// 横线margin breadth

                int adapterPosition = parent.getChildAdapterPosition(view);
                int spanSize = lookup.getSpanSize(adapterPosition);
                int spanIndex = lookup.getSpanIndex(adapterPosition, gridlayoutManager.getSpanCount());// 当前view从左向右处在第几列

                boolean inFirstRow = gridlayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;// 是否处在第一行

                // 头部
                if (!inFirstRow && spanIndex == 0) {// 第一行不用画
                    // Draws a horizontal band above each row except the first. Only the item at
                    // span index 0 draws it, and it is inset on both sides by that item's left
                    // decoration width.
                    int left = gridlayoutManager.getLeftDecorationWidth(view);
                    int right = parent.getWidth() - gridlayoutManager.getLeftDecorationWidth(view);
                    // The band is one verticalSpacing tall and ends at the view's top less the
                    // slack, so it fills the bottom inset of the row above.
                    int top = (int) (view.getTop() - horrizontalDecorHeightRatio) - verticalSpacing;
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                // 尾部
                boolean shouldDrawBottomDecor = spanIndex + spanSize == spanCount;// 最后一列停止画
                if (!shouldDrawBottomDecor) {
                    int left = (int) (view.getRight() + verticalDecorHeightRatio);
                    int right = left + horizontalSpacing;
                    int top = view.getTop();
                    // In later rows the line reaches up through the gap above so it joins the
                    // horizontal band; in the first row it starts at the view's top.
                    if (!inFirstRow) {
                        top = (int) (view.getTop() - horrizontalDecorHeightRatio);
                    }
                    int bottom = (int) (view.getBottom() + horrizontalDecorHeightRatio);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                final View view = parent.getChildAt(i);

                // The roles of the two slack values swap in horizontal mode. This one is again int
                // arithmetic that is truncated before the float conversion.
                float verticalDecorHeightRatio = (gridlayoutManager.getRightDecorationWidth(view) + 1 - horizontalSpacing) / 2;// 垂线margin breadth
                float horrizontalDecorHeightRatio = ((float) (gridlayoutManager.getTopDecorationHeight(view) + gridlayoutManager.getBottomDecorationHeight(view)) * spanCount / (spanCount + 1) - verticalSpacing) / 2;// 横线margin breadth

                int adapterPosition = parent.getChildAdapterPosition(view);
                int spanSize = lookup.getSpanSize(adapterPosition);
                int spanIndex = lookup.getSpanIndex(adapterPosition, gridlayoutManager.getSpanCount());// 当前view从上向下处在第几行

                boolean inFirstColumn = gridlayoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;// 是否处在第一列

                // 最左边
                if (!inFirstColumn && spanIndex == 0) {// 第一列不用画
                    // Draws a full-height vertical band left of each column except the first. Only
                    // the item at span index 0 draws it, and it is inset top and bottom by that
                    // item's top decoration height.
                    int left = (int) (view.getLeft() - verticalDecorHeightRatio) - horizontalSpacing;
                    int top = gridlayoutManager.getTopDecorationHeight(view);
                    int right = left + horizontalSpacing;
                    int bottom = parent.getHeight() - gridlayoutManager.getTopDecorationHeight(view);
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                // 最右边
                boolean rightSideShouldNotDraw = spanIndex + spanSize == spanCount;// 最后一行停止画
                if (!rightSideShouldNotDraw) {
                    int left = view.getLeft();
                    if (!inFirstColumn) {
                        left = (int) (view.getLeft() - verticalDecorHeightRatio);
                    }
                    int right = (int) (view.getRight() + verticalDecorHeightRatio);
                    int top = (int) (view.getBottom() + horrizontalDecorHeightRatio);
                    int bottom = top + verticalSpacing;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }
}
