/*
 * Draws one filled path made of the full view rectangle plus a rounded rectangle with the same
 * bounds, rebuilt on every draw from the current size and radius; setColor and setCorner only
 * store the value and invalidate.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over a preview to round its corners: paints the colour (black by default) outside a
 * rounded rectangle of the given corner radius (dp) and leaves the inside clear.
 */
public class CornerCoverView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerDp = 8;

    public CornerCoverView(Context context) {
        this(context, null);
    }

    public CornerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setCorner(float cornerDp) {
        mCornerDp = cornerDp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is converted from dp to px, e.g. 8 dp at density 3 is 24 px.
        float radius = mCornerDp * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        // Even-odd fill leaves unpainted the area that both shapes cover, so only the four corner
        // pieces between the rectangle and its rounded copy get the colour.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(mRect, Path.Direction.CW);
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
