/*
 * Base for layout-specific spacing strategies. It holds the two spacing values and an optional
 * solid-colour divider shared by subclasses, which compute item offsets and paint dividers.
 */
package com.mivaro.msop.ui.space;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SpacesItemDecorationEntrust {
    protected int horizontalSpacing;
    protected int verticalSpacing;
    protected Drawable divider;

    public SpacesItemDecorationEntrust(int horizontalSpacing, int verticalSpacing, int dividerColor) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // A colour of 0 leaves divider null, and the grid strategy treats that as nothing to draw.
        if (dividerColor != 0) {
            this.divider = new ColorDrawable(dividerColor);
        }
    }

    abstract void applyOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    abstract void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state);
}
