/*
 * Draws a square download indicator: a drawable when the item is not downloaded or downloaded, and
 * a progress ring while downloading. The constructor reads the ring color and starting progress
 * from XML attributes and loads both drawables, then builds the two stroke paints from that color.
 * onMeasure fixes the size from the width, and onDraw picks what to paint from the current State.
 * setDownloadState and setProgress only store the value and call postInvalidate, so they may be
 * called off the UI thread and the next onDraw shows the change.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.editeruisdk.R;

public class DownloadCompletedView extends View {
    private Paint bgPaint;
    private Paint progressPaint;
    private int width;
    private int height;
    //默认进度条宽度
    private float progressStrokeWidth = 10;
    //默认背景宽度
    private float bgStrokeWidth = 2;
    /**
     * Progress value that fills the whole circle, since the sweep is progress / maxProgress * 360.
     */
    private int maxProgress = 100;
    private int ringColor;
    private Drawable undownloadDrawable;
    private Drawable downloadedDrawable;
    private int progress;

    private State downloadState = State.UNDOWNLOAD;

    public DownloadCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled after reading; attributes missing from XML fall back to a
        // white ring and progress 0.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        ringColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, Color.WHITE);
        typedArray.getColor(R.styleable.TasksCompletedView_ringBgColor, Color.WHITE);
        progress = typedArray.getInt(R.styleable.TasksCompletedView_progress, 0);
        typedArray.recycle();
        Resources res = getResources();
        undownloadDrawable = res.getDrawable(R.drawable.audio_undownload);
        downloadedDrawable = res.getDrawable(R.drawable.audio_downloaded);
    }

    /**
     * Must run after loadAttributes, because both paints take ringColor. Both rings share that
     * color and differ only in stroke width: 2 for the background circle and 10 for the progress
     * arc.
     */
    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ringColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgStrokeWidth);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ringColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (downloadState == State.UNDOWNLOAD){
            undownloadDrawable.setBounds(0,0,width,height);
            undownloadDrawable.draw(canvas);
        }else if (downloadState == State.DOWNLOADED){
            downloadedDrawable.setBounds(0,0,width,height);
            downloadedDrawable.draw(canvas);
        }else if (downloadState == State.DOWNLOADING){
            int cx = width / 2;
            int cy = width / 2;
            // A stroke is centered on its path, so insetting the oval by half the stroke width
            // keeps the whole ring inside the view; with width 100 the background oval spans 1 to
            // 99.
            RectF bgRect = new RectF(bgStrokeWidth / 2, bgStrokeWidth / 2, width - bgStrokeWidth / 2, height - bgStrokeWidth / 2);
            canvas.drawArc(bgRect, -90, 360, false, bgPaint);

            RectF progressRect = new RectF(progressStrokeWidth / 2, progressStrokeWidth / 2, width-progressStrokeWidth / 2,
                    height-progressStrokeWidth / 2);
            // Float division keeps fractions: progress 25 of 100 gives a 90 degree sweep starting
            // at -90, the top, and going clockwise. Values above maxProgress give a sweep over
            // 360.
            float sweepAngle = (float) progress / (float) maxProgress * 360;
            canvas.drawArc(progressRect, -90, sweepAngle, false, progressPaint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size from the width spec is used, and the height is set to the same value, so
        // the view is square whatever height the layout asks for.
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        width = mWidth;
        height = mWidth;
        setMeasuredDimension(width, height);
    }

    /**
     * onDraw handles UNDOWNLOAD, DOWNLOADING and DOWNLOADED; a null state draws nothing.
     */
    public void setDownloadState(State state) {
        downloadState = state;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public enum State{
        UNDOWNLOAD,DOWNLOADING,DOWNLOADED
    }

}
