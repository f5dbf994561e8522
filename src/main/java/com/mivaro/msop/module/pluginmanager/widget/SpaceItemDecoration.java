/*
 * Adds a gap above every list item except the first and draws a thin 1dp line in the gaps between
 * visible items. getItemOffsets reserves the gap, and onDraw reads it back through the layout
 * manager's top decoration height to center the line.
 */
package com.mivaro.msop.module.pluginmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.mivaro.msopp.R;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels, not dp; defaults to 1.
     */
    private int dividerHeight = 1;
    private Context context;

    public SpaceItemDecoration(Context context) {
        this.context = context;
    }

    public SpaceItemDecoration(Context context, int dividerHeight) {
        this.context = context;
        this.dividerHeight = dividerHeight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildPosition(view) != 0)
            outRect.top = dividerHeight;

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The list must use a LinearLayoutManager or a subclass, or this cast throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int totalItemCount = layoutManager.getChildCount();
        if (totalItemCount <= 1) {
            return;
        }
        // Line thickness is 1dp rounded to pixels, e.g. 3 at density 3.
        int margin = (int) (1.0f * context.getResources().getDisplayMetrics().density + 0.5f);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childHeight = layoutManager.getTopDecorationHeight(child);
            // Integer division happens before the float conversion; with a 21px gap and a 3px
            // line, (21 - 3) / 2 = 9, so the line spans 9 to 12px below the item's bottom margin,
            // leaving 9px on each side.
            float spaceHeight = (childHeight - margin) / 2;
            int left = layoutManager.getLeftDecorationWidth(child);
            int right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
            int top = (int) (child.getBottom() + params.bottomMargin + spaceHeight);
            ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.plugin_color_f2f2f2));
            colorDrawable.setBounds(left, top, right, top + margin);
            colorDrawable.draw(c);
        }
    }
}
