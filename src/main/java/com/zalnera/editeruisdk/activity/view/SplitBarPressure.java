/*
 * Draws thumbnails decoded from file paths as equal-width tiles across the view, with a white
 * split line at splitProgress / max of the width. Touch drives the line: down reports
 * onProgressBefore, down and move map the finger's x to a progress clamped to 0..max and report
 * it, and up or cancel reports onProgressAfter. setMax and setSplitProgress keep the values in
 * range, and each change redraws.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clip's thumbnails as a strip with one split line that the finger drags; progress is the
 * split point in ms from 0 to max.
 */
public class SplitBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SplitBarPressure seekBar, int progress);

        void onProgressBefore();

        void onProgressAfter();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paths of the thumbnail files, drawn left to right in list order.
     */
    private List<String> images = new CopyOnWriteArrayList<>();
    private OnSeekBarChangeListener listener;
    private int max = 1;
    private int splitProgress;

    public SplitBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        // At least 1, since onDraw and the touch mapping divide by it.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setSplitProgress(int progress) {
        this.splitProgress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setImageList(CopyOnWriteArrayList<String> images) {
        this.images = images;
        postInvalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onProgressBefore();
                // fall through: the split follows the finger from the first touch
            case MotionEvent.ACTION_MOVE:
                // Long arithmetic keeps max times x from overflowing int; e.g. max 60000 ms and x
                // 540 on a 1080-pixel view give 30000, and a finger past either edge is clamped to
                // 0 or max.
                setSplitProgress((int) ((long) max * (long) event.getX() / Math.max(1, getWidth())));
                if (listener != null) listener.onProgressChanged(this, splitProgress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onProgressAfter();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = images.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(images.get(i));
            if (bitmap != null) {
                // Tile i spans from i/count to (i+1)/count of the width, so with 3 tiles on 300 px
                // the second covers 100 to 200.
                Rect dst = new Rect(getWidth() * i / count, 0, getWidth() * (i + 1) / count, getHeight());
                canvas.drawBitmap(bitmap, null, dst, null);
            }
        }
        float x = (float) getWidth() * splitProgress / max;
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }
}
