/*
 * Draws upload progress over an image. setProgress clamps the value to 0–100 and requests a
 * redraw. onDraw shades the part not yet sent, from the top down, and prints the percentage in the
 * middle. At 100 nothing is drawn over the image.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带上传进度的图片: below 100 the part not yet sent is shaded and the percentage is shown.
 */
public class ProRoundImageView extends ImageView {
    private static final int MAX = 100;
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at MAX, so a new view shows the plain image with no shade.
     */
    private int progress = MAX;

    public ProRoundImageView(Context context) {
        this(context, null);
    }

    public ProRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(Color.parseColor("#80000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate queues the redraw, so this setter may also be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < MAX) {
            // Height 200 at progress 30 shades 200 * 70 / 100 = 140px from the top.
            float shaded = getHeight() * (MAX - progress) / (float) MAX;
            canvas.drawRect(0, 0, getWidth(), shaded, shadePaint);
            // The text baseline sits at the vertical centre, so the digits appear slightly above
            // it.
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
