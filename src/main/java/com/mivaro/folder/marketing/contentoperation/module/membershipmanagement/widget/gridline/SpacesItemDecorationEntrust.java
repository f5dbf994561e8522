/*
 * Base for layout-specific delegates. It stores both spacings and a divider drawable shared with
 * subclasses, which implement the item offsets and the divider drawing.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.gridline;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SpacesItemDecorationEntrust {

    protected Drawable divider;
    protected int horizontalSpacing;
    protected int verticalSpacing;

    public SpacesItemDecorationEntrust(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // A color of 0 leaves divider null, which GridEntrust checks before drawing anything.
        if (color != 0) {
            divider = new ColorDrawable(color);
        }
    }

    /**
     * These abstract methods are package-private, so implementations must sit in this package.
     */
    abstract void applyItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    abstract void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state);
}
