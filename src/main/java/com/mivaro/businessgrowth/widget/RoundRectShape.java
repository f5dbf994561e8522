/*
 * Shape that draws a rounded rectangle with separate x and y radii, offsetting one edge for round
 * types 2 to 5. draw is the ShapeDrawable fill over the shape's own rect. drawRoundRectWithBounds
 * lets RoundShapeDrawable stroke a border over the given bounds with the same offset and radii.
 */
package com.mivaro.businessgrowth.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

/**
 * 控件形状(可以设置局部圆角)
 */
public class RoundRectShape extends RectShape{
    private float radiusX = 0.0f;
    private float radiusY = 0.0f;
    private int roundType = 1;

    public RoundRectShape(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    // roundType 1 keeps every corner; 2-5 push the bottom, top, right or left edge
    // out by the radius so the corners on that side fall outside the bounds
    private RectF applyOffset(RectF bounds) {
        // Example: type 2 with radiusY 20 on bounds 0 to 100 tall draws down to 120, so only the
        // two top corners show their rounding inside the bounds.
        if (roundType == 2) {
            bounds.bottom = bounds.bottom + radiusY;
        } else if (roundType == 3) {
            bounds.top = bounds.top - radiusY;
        } else if (roundType == 4) {
            bounds.right = bounds.right + radiusX;
        } else if (roundType == 5) {
            bounds.left = bounds.left - radiusX;
        }
        return bounds;
    }

    protected void drawRoundRectWithBounds(Canvas canvas, Paint paint, Rect bounds) {
        // Offsets a copy, so the drawable's own bounds stay unchanged.
        RectF rectf = new RectF(bounds);
        applyOffset(rectf);
        canvas.drawRoundRect(rectf, radiusX, radiusY, paint);
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // rect() is the size most recently given to this shape through resize.
        RectF rectf = new RectF(rect());
        applyOffset(rectf);
        canvas.drawRoundRect(rectf, radiusX, radiusY, paint);
    }
}
