/*
 * ShapeDrawable that draws the shape's fill with the inherited paint. When a border width above 0
 * and a RoundRectShape are both set, it then strokes an outline over the same bounds with a
 * separate paint.
 */
package com.mivaro.businessgrowth.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * 局部圆角画笔
 */
public class RoundShapeDrawable extends ShapeDrawable {
    private Paint borderPaint;
    private RoundRectShape roundShape;

    public RoundShapeDrawable(Shape s) {
        super(s);
        initPaint();
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
        // Width and color start at 0, so no border is drawn until setBorderWidth gives a positive
        // width.
        borderPaint.setColor(0);
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
    }

    public void setBorderWidth(float borderWidth) {
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setRoundShape(RoundRectShape roundShape) {
        this.roundShape = roundShape;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw so the stroke is painted over the fill.
        if (borderPaint.getStrokeWidth() > 0 && roundShape != null) {
            roundShape.drawRoundRectWithBounds(canvas, borderPaint, getBounds());
        }
    }
}
