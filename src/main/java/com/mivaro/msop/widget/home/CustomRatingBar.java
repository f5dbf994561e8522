/*
 * Draws five stars in a row and fills each one by its share of goal, using one reusable Path that
 * is rebuilt for each star. A gray star is drawn first. The same star is then drawn again in the
 * fill colour, clipped to the filled fraction of its width.
 */
package com.mivaro.msop.widget.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, filled up to the shop's score (setGoal, 0 to 5, halves shown as half stars).
 */
public class CustomRatingBar extends View {
    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float goal;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGoal(float goal) {
        // Clamps the value to 0..5, so 7 shows five full stars and negative values show none.
        this.goal = Math.max(0, Math.min(STARS, goal));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 80x16 dp, one 16 dp square per star.
        setMeasuredDimension(resolveSize((int) (STARS * 16 * density), widthMeasureSpec),
                resolveSize((int) (16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size fits both the height and a fifth of the width.
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        for (int i = 0; i < STARS; i++) {
            // Part of star i to fill: goal 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and 0 for
            // star 4; any fraction shows, not just halves.
            float fill = Math.max(0, Math.min(1, goal - i));
            buildStar(i * size + size / 2, size / 2, size / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
            canvas.drawPath(star, paint);
            if (fill > 0) {
                canvas.save();
                // The clip covers the left, filled share of the star's cell and is restored after
                // drawing, so later stars are not clipped.
                canvas.clipRect(i * size, 0, i * size + size * fill, size);
                paint.setColor(Color.rgb(0xff, 0xb4, 0x00));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Ten points alternate between the outer radius and 40% of it, 36 degrees apart, starting
     * straight up; y is subtracted because canvas y grows downward.
     */
    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy - (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
