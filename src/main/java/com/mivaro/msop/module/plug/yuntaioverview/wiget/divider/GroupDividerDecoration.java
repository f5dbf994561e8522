/*
 * Decorates a RecyclerView with a thin divider strip under each visible child, indented from the
 * left. getItemOffsets reserves the strip's height below every item. onDraw paints the strip for
 * all visible children except the last footerCount of them.
 */
package com.mivaro.msop.module.plug.yuntaioverview.wiget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

public class GroupDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerColor;
    /**
     * Starts as a dp value; the constructor reads it as 1 dp and overwrites it with pixels.
     */
    private int dividerHeight = 1;
    private int leftMargin = 15;
    private int footerCount = 1;//底部数量

    public GroupDividerDecoration(Context context) {
        dividerColor = context.getResources().getColor(R.color.base_color_f2f2f2);
        paint = new Paint();
        dividerHeight = DPIUtil.dpToPx(context, dividerHeight);
        leftMargin = DPIUtil.dpToPx(context, 15f);
        paint.setStrokeWidth(dividerHeight);
        paint.setColor(dividerColor);
    }

    public GroupDividerDecoration(Context context, int footer) {
        this(context);
        footerCount = footer;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the bottom gap, footers included, even though footers get no painted
        // strip.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With 10 visible children and footerCount 1, strips are drawn under the first 9; the
        // count is of attached children, so the skipped ones are the last visible rows, and a
        // negative count draws nothing.
        final int count = parent.getChildCount() - footerCount;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            int left = child.getLeft();
            int right = child.getRight();

            int top = child.getBottom();
            int bottom = child.getTop();
            // Strip spans from the child's bottom down by dividerHeight, starting leftMargin px
            // right of the child's left edge.
            Rect rect = new Rect(left+leftMargin, top, right, top + dividerHeight);
            c.drawRect(rect, paint);
        }
    }
}
