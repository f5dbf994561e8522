/*
 * Separates RecyclerView rows with a solid light grey band. getItemOffsets reserves space below
 * every row and onDraw fills that space. Both use the same spacing value, which the constructor
 * converts from 10 dp to pixels, so the painted band matches the reserved gap.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

public class GroupDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Holds a dp value only until the constructor replaces it with the pixel result; after that
     * both the offset and the band height read the pixel value.
     */
    private int spacing = 10;
    private Paint paint;
    private int color;

    public GroupDividerDecoration(Context context) {
        color = context.getResources().getColor(R.color.app_color_f2f2f2);
        paint = new Paint();
        paint.setStrokeWidth(spacing = DPIUtil.dpToPx(context, spacing));
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the bottom edge gets space, so the first row has no gap above it.
        outRect.set(0, 0, 0, spacing);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        // Covers every visible child, the last one included, so each reserved gap is painted.
        int offset = parent.getChildCount();
        for (int i = 0; i < offset; i++) {
            final View currentChild = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    currentChild.getLayoutParams();
            int left = currentChild.getLeft();
            int right = currentChild.getRight();
            int top = currentChild.getBottom();
            int bottom  = currentChild.getTop();
            // The band starts at the child's bottom edge and spans its width, which is exactly the
            // gap that getItemOffsets reserved.
            Rect rect = new Rect(left, top, right, top + spacing);
            canvas.drawRect(rect, paint);
        }
    }
}
