package com.mivaro.msop.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text on a filled background with rounded corners, as a label.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int color;
    private final int radius;
    private int size;

    /**
     * @param color  background colour, e.g. 0xffff6f00
     * @param radius corner radius in pixels
     */
    public RadiusBackgroundSpan(int color, int radius) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        size = (int) (paint.measureText(text, start, end) + 2 * radius);
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        int textColor = paint.getColor();
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + size, y + paint.descent()), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
    }
}
