/*
 * Draws a gradient circle, with two animated wave layers on top while a detection runs. onMeasure
 * sizes the gradient and wave painters and offsets the outer wave's phase. onDraw always paints
 * the gradient and adds the waves only while running is set. startWave and stopWave toggle that
 * flag and drive both painters together.
 */
package com.mivaro.xiaopai.suningpush.livesetting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.xiaopai.suningpush.livesetting.view.drawpaint.CircleWaveDrawPaint;
import com.mivaro.xiaopai.suningpush.livesetting.view.drawpaint.LinearGradientDrawPaint;

/**
 * 网络检查的圆形水波view
 */

public class NetworkDetectCircle extends View {

    /**
     * Set in onMeasure and zero until the first measure, so a startWave call before that passes 0
     * as the width-derived argument.
     */
    private int width;
    private int height;

    public NetworkDetectCircle(Context context) {
        this(context, null);
    }

    public NetworkDetectCircle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkDetectCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean running = false;

    private CircleWaveDrawPaint innerWave = new CircleWaveDrawPaint();
    private CircleWaveDrawPaint outerWave = new CircleWaveDrawPaint();
    private LinearGradientDrawPaint gradientPaint = new LinearGradientDrawPaint();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        innerWave.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        outerWave.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
        // Shifts the outer wave by a fifth of the width so it is drawn offset from the inner one;
        // a 500 px wide view gives a phase of 100.
        outerWave.setPhase(getMeasuredWidth() / 5.0F);
        gradientPaint.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gradientPaint.draw(canvas);
        if (running) {

            innerWave.draw(canvas);
            outerWave.draw(canvas);
        }
    }

    public final void startWave(float cycle, float finalHeight) {
        running = true;

        // Both waves get width/100 as their second argument, for example 5 for a 500 px view, plus
        // the caller's cycle and final height.
        innerWave.startWave(this, width / 100.0f, cycle, finalHeight);
        outerWave.startWave(this, width / 100.0f, cycle, finalHeight);
    }

    public final void stopWave() {
        running = false;
        innerWave.stopWave();
        outerWave.stopWave();
        // Redraws so the waves disappear at once and only the gradient remains.
        invalidate();
    }


    public final void setGradientColors(int colorFrom, int colorTo) {
        if (gradientPaint != null) {
            // The arguments are color resource ids, resolved to color values against this view's
            // context before they reach the gradient painter.
            gradientPaint.setColors(ContextCompat.getColor(getContext(), colorFrom),
                    ContextCompat.getColor(getContext(), colorTo));
        }
    }
}
