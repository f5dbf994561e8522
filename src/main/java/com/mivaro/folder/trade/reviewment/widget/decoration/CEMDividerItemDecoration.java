/*
 * Adds spacing around RecyclerView items and paints one divider drawable into that spacing, using
 * the drawable's intrinsic height as the thickness. getItemOffsets reserves a band below every
 * item, and also one above the first item or the first grid row. onDraw paints the divider under
 * each attached child except the last, and onDrawOver paints one more band above the first
 * attached child across the full list width. The divider field is the only state: it is loaded
 * once in the constructor and given new bounds before each draw.
 */
package com.mivaro.folder.trade.reviewment.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mivaro.folder.trade.R;

public class CEMDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by all three callbacks; its intrinsic height is both the reserved gap and the painted
     * thickness.
     */
    private Drawable divider;
    public CEMDividerItemDecoration(Context context) {
        this(context, R.drawable.cem_divider_decoration);
    }
    public CEMDividerItemDecoration(Context context, int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }
    /**
     * Returns the column count for grid and staggered managers, the item count for a plain linear
     * manager, and -1 for any other manager or for none.
     */
    private int
    getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        // 列数
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = layoutManager.getItemCount();
        }
        return spanCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a grid enters this block too, and the
        // grid block below then overwrites outRect. A StaggeredGridLayoutManager matches neither
        // block.
        if (layoutManager instanceof LinearLayoutManager) {
            if (parent.getChildAdapterPosition(view) == 0) { // 第一个
                outRect.set(0, divider.getIntrinsicHeight(), 0,
                        divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        }
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 columns and a 2 px divider, positions 0 to 2 get 2 px above and below, while
            // position 3 gets only 2 px below. A view with no adapter position (-1) takes the else
            // branch.
            if (parent.getChildAdapterPosition(view) >= 0
                    && parent.getChildAdapterPosition(view) < getSpanCount2(parent)) {
                outRect.set(0, divider.getIntrinsicHeight(), 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        }
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so the last attached child gets no painted divider
        // below it, although getItemOffsets reserved space there.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int left = child.getLeft();
            int right = child.getRight();
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int right = parent.getWidth();
        View child = parent.getChildAt(0);
        // nothing to draw above an empty list
        if (child == null) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Places the band just above the first child's top margin: a child top of 50, a margin of
        // 0 and a divider of 2 give bounds 48 to 50.
        int top = child.getTop() - params.topMargin - divider.getIntrinsicHeight();
        int bottom = top + divider.getIntrinsicHeight();
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
