/*
 * Base for layout-specific delegates. It holds the two spacings and an optional divider drawable,
 * and declares the offset and drawing hooks the decoration forwards to.
 */
package com.example.shopso.module.membershipmanagement.widget.gridline;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线委托模式
 */
public abstract class SpacesItemDecorationEntrust {
    /**
     * 分割线颜色
     */
    protected Drawable divider;
    /**
     * 水平、垂直的间距
     */
    protected int horizontalSpacing, verticalSpacing;

    public SpacesItemDecorationEntrust(int horizontalSpacing, int verticalSpacing, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // Color 0 means no divider: divider stays null and subclasses check it before drawing.
        if (color != 0) divider = new ColorDrawable(color);
    }

    /**
     * Called once per child with the Rect to fill; package-private, so only same-package
     * subclasses implement it.
     */
    abstract void applyItemOffsets(Rect outRect, View view, RecyclerView parent);

    abstract void drawDividers(Canvas c, RecyclerView parent);
}
