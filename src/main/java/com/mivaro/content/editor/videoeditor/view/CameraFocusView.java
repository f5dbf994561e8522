/*
 * Draws a square around the point given to startFocus, white while focusing. onFocusSuccess or
 * onFocusFailed turns it green or red and schedules mHide, which clears the point 800 ms later so
 * that onDraw draws nothing. Each call removes any pending hide first, so a focus started during
 * the delay is not erased by the earlier one.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows where the camera focuses: a white square at the touched point while focusing, green once
 * focused, red when it failed; it goes away shortly after.
 */
public class CameraFocusView extends View {

    private static final long HIDE_DELAY = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point mPoint;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mPoint = null;
            invalidate();
        }
    };

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void startFocus(Point point) {
        removeCallbacks(mHide);
        mPoint = point;
        mPaint.setColor(Color.WHITE);
        invalidate();
    }

    public void onFocusSuccess() {
        finish(Color.GREEN);
    }

    public void onFocusFailed() {
        finish(Color.RED);
    }

    private void finish(int color) {
        mPaint.setColor(color);
        invalidate();
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPoint == null) {
            return;
        }
        // The square is 72 dp across. At density 3, half is 108 px, so a touch at (500, 800) draws
        // from (392, 692) to (608, 908).
        float half = 36 * getResources().getDisplayMetrics().density;
        canvas.drawRect(mPoint.x - half, mPoint.y - half, mPoint.x + half, mPoint.y + half, mPaint);
    }
}
