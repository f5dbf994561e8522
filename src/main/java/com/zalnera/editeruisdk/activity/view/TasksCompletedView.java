/*
 * Reads the ring colours and a starting progress from the view's styled attributes, then draws a
 * full background ring and a progress arc over it, both starting at the top.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.editeruisdk.R;

/**
 * A ring that fills clockwise from twelve o'clock with the progress (0 to 100).
 */
public class TasksCompletedView extends View {
    /**
     * Progress is a share of this value, so 25 draws a quarter of the ring.
     */
    private static final int MAX_PROGRESS = 100;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        int ringColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, Color.WHITE);
        int ringBgColor = typedArray.getColor(R.styleable.TasksCompletedView_ringBgColor, Color.GRAY);
        progress = typedArray.getInt(R.styleable.TasksCompletedView_progress, 0);
        // The TypedArray must be recycled once read; the values live on in the field and the
        // paints.
        typedArray.recycle();
        float stroke = 4 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(ringBgColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(ringColor);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view; the ring fits the smaller
        // side and is anchored at the top-left corner.
        float inset = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        RectF rect = new RectF(inset, inset, size - inset, size - inset);
        // Angles run clockwise from three o'clock, hence the -90 start.
        canvas.drawArc(rect, -90, 360, false, bgPaint);
        // For example, progress 40 sweeps 144 degrees.
        canvas.drawArc(rect, -90, 360f * progress / MAX_PROGRESS, false, progressPaint);
    }
}
