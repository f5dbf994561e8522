/*
 * A ReplacementSpan that puts a Drawable inline in text, using the drawable's current bounds as
 * its size. getSize reports the width and widens the line's font metrics so the image fits. draw
 * shifts the canvas to the image's top and draws it. Both use getVerticalOffset, which gives the
 * top relative to the baseline for the chosen alignment. The drawable's bounds must be set before
 * layout, since a zero-sized bounds rect yields a zero-width span.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片替代 Span
 */
public class BetterImageSpan extends ReplacementSpan {

    /**
     * Refreshed by getSize. draw reuses the cached height through getVerticalOffset, so it relies
     * on getSize having run during layout.
     */
    private Rect bounds;

    /**
     * Reused on every draw and refilled from the paint each time.
     */
    private Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    @BetterImageSpanAlignment
    private int alignment;

    private Drawable drawable;

    private int width;

    private int height;

    /**
     * alignment 0 puts the drawable's bottom on the text's descent, 2 centres it on the text, and
     * any other value sets its bottom on the baseline.
     */
    public BetterImageSpan(Drawable drawable, @BetterImageSpanAlignment int alignment) {
        this.drawable = drawable;
        this.alignment = alignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        bounds = drawable.getBounds();
        this.width = bounds.width();
        this.height = bounds.height();

        // A null fm means the caller only needs the width, so the metrics are left alone.
        if (fm == null) {
            return this.width;
        }

        int fmTop;
        int fmBottom;

        fmTop = getVerticalOffset(fm);
        fmBottom = fmTop + this.height;

        // Metrics are negative above the baseline and are only ever extended. With ascent -30,
        // descent 8, height 50 and centring, the top is (38-50)/2-30 = -36 and the bottom is 14,
        // so ascent becomes -36 and descent becomes 14.
        if (fmTop < fm.ascent) {
            fm.ascent = fmTop;
        }

        if (fmTop < fm.top) {
            fm.top = fmTop;
        }

        if (fmBottom > fm.descent) {
            fm.descent = fmBottom;
        }

        if (fmBottom > fm.bottom) {
            fm.bottom = fmBottom;
        }
        return this.width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end,
                     float x, int top,
                     int y, int bottom,
                     Paint paint) {
        paint.getFontMetricsInt(this.fontMetrics);

        // y is the baseline, so adding the offset gives the image's top edge.
        int yOffset = y + getVerticalOffset(fontMetrics);

        // 改变矩阵原点, 使图片绘制的起点在 (x, yOffset)
        canvas.translate(x, yOffset);

        drawable.draw(canvas);

        // Undoing the translation leaves later drawing on this canvas in its original coordinates.
        canvas.translate(-x, -yOffset);
    }

    /**
     * Returns the image top relative to the baseline. With ascent -30, descent 8 and height 20:
     * alignment 2 gives (38-20)/2-30 = -21, alignment 0 gives 8-20 = -12, and any other value
     * gives -20.
     */
    private int getVerticalOffset(Paint.FontMetricsInt fm) {
        int verticalOffset;
        switch (alignment) {
            case 2:
                // 居中
                verticalOffset = (fm.descent - fm.ascent - height) / 2 + fm.ascent;
                break;
            case 0:
                // 底部对齐
                verticalOffset = fm.descent - height;
                break;
            default:
                // 与基线对齐
                verticalOffset = -height;
                break;
        }

        return verticalOffset;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BetterImageSpanAlignment {
    }
}
