/*
 * Fills the largest circle centred in the view with a diagonal linear gradient. onSizeChanged
 * builds the gradient, circle clip and rectangle once, at the first positive height. setColors
 * stores the colours and, once a size is known, swaps the shader. draw clips to the circle and
 * fills the rectangle.
 */
package com.mivaro.xiaopai.suningpush.livesetting.view.drawpaint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 渐变色背景.
 *
 */
public class LinearGradientDrawPaint extends DrawPaint{
    //渐变颜色
    private int startColor = Color.parseColor("#FF449FFF");
    private int endColor = Color.parseColor("#FF1285FF");
    private Paint paint;
    //剪切路径
    private Path clipPath;
    private LinearGradient gradient;
    private RectF rect;

    public LinearGradientDrawPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        clipPath = new Path();
    }

    /**
     * 设置渐变色
     */
    public final void setColors(int startColor,int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Before a size is known the colours are only stored, for onSizeChanged to use; afterwards
        // the gradient from (0,0) to (width,height) is rebuilt with CLAMP tiling.
        if (height > 0) {
            gradient = new LinearGradient(0, 0, width, height, startColor,
                    endColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        if (height > 0 && gradient == null) {
            gradient = new LinearGradient(0, 0, width, height, startColor,
                    endColor, Shader.TileMode.REPEAT);
            paint.setShader(gradient);
            int r = (height < width ? height : width) / 2;
            // The radius is half the shorter side, e.g. 300x200 gives centre (150,100) and radius
            // 100.
            clipPath.addCircle(width / 2, height / 2, r, Path.Direction.CCW);
            rect = new RectF(0, 0, width, height);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }
}
