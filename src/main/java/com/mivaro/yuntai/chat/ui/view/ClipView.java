/*
 * Draws a dark mask over the view with a clear square, outlined in white, centred in the space
 * below the top bar. Each onDraw recomputes the square from the current size and stores it in the
 * clip fields, then calls the draw listener. Until the first draw, the getters return 0. Set the
 * top bar height before the view draws, because the setter does not invalidate the view.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame over a picture: a dark mask with a clear square in the middle of the area below
 * the top bar, outlined in white. The frame's size and place are known once it has been drawn,
 * which the draw listener reports.
 */
public class ClipView extends View {

    public interface OnDrawListenerComplete {
        void onDrawCompelete();
    }

    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private OnDrawListenerComplete drawListener;
    private int customTopBarHeight;
    private int clipWidth;
    private int clipHeight;
    private int clipLeftMargin;
    private int clipTopMargin;

    public ClipView(Context context) {
        super(context);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The square spans the width less 20dp on each side. At width 1080 and density 3.0 the
        // margins are 60px, so side is 960. With height 1920 and a top bar of 150, the top is 150
        // + (1920 - 150 - 960) / 2 = 555, and the bottom is 1515.
        int side = width - 2 * (int) (20 * getResources().getDisplayMetrics().density);
        clipWidth = side;
        clipHeight = side;
        clipLeftMargin = (width - side) / 2;
        clipTopMargin = customTopBarHeight + (height - customTopBarHeight - side) / 2;
        int right = clipLeftMargin + side;
        int bottom = clipTopMargin + side;
        // Four strips surround the square: above it from the top bar down, left, right, and below
        // it. The area above the top bar is not masked.
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);
        // The listener fires on every draw, not only the first; removeOnDrawListenerComplete stops
        // further calls.
        if (drawListener != null) {
            drawListener.onDrawCompelete();
        }
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void setOnDrawListenerComplete(OnDrawListenerComplete listener) {
        this.drawListener = listener;
    }

    public void removeOnDrawListenerComplete() {
        this.drawListener = null;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }
}
