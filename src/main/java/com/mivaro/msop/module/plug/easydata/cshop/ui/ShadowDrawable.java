/*
 * Draws a view background as a filled rounded rectangle, or as a circle for other shape values,
 * with a blurred shadow around it. setBounds shrinks the drawing area by the shadow size on the
 * sides where the shadow should show. draw paints the shape with a shadow layer, erases part of
 * that shadow with a DST_OUT rectangle, then paints the fill on top. The static apply method
 * builds an instance through the private Builder, which sets colors, radius and shadow but keeps
 * its default BOTTOM type and round-rect shape, and installs it as the view background.
 */
package com.mivaro.msop.module.plug.easydata.cshop.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.mivaro.msop.MyApplication;

public class ShadowDrawable extends Drawable {
    private Paint shadowPaint;
    private Paint clearPaint;
    private Paint fillPaint;
    private Paint dividerPaint;
    private int shadowSize;
    private RectF bounds;
    private int radius;
    private int shape;
    private TypeEnum type;
    private int[] colors;

    /**
     * Shape codes compared in draw; any value other than these two draws a circle.
     */
    private static int SHAPE_ROUND_RECT = 1;

    private static int SHAPE_ROUND_RECT_SPLIT = 3;

    private static int dpToPx(float dp) {
        // Uses the application's display metrics, and the int cast truncates: 4 dp at density
        // 2.625 is 10.5 and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, MyApplication.getInstance2().getResources().getDisplayMetrics());
    }

    /**
     * shadow drawable
     *
     * @param view        视图
     * @param color       视图的颜色
     * @param type        圆角半径（dp）
     * @param shadowColor 阴影的颜色
     * @param size        阴影的大小（dp）
     */
    public static void apply(View view, String color, int type, String shadowColor, int size) {
        Builder builder = new Builder();
        builder.setColors(color);
        builder.setRadius(type);
        builder.setShadowColor(shadowColor);
        builder.setShadowSize(size);
        ShadowDrawable shadowDrawable = builder.build();
        // Paint.setShadowLayer on shapes is not drawn by hardware-accelerated canvases before API
        // 28, so the view needs a software layer; that layer also gives the view its own bitmap
        // for the DST_OUT erase to act on.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // With one color, the fill, shadow and divider paints all use it, and the visible shadow
        // tint comes from the shadow layer color. With several colors, only the fill gets a
        // gradient, and the other paints keep Paint's default black.
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
                shadowPaint.setColor(colors[0]);
                dividerPaint.setColor(colors[0]);
            } else {
                // Both y values are equal, so the gradient runs left to right across the bounds
                // with no vertical change.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }
        // rectF is the area erased from the shadow; for All it stays all zeros, so nothing is
        // erased and the shadow shows on every side.
        RectF rectF = new RectF();
        RectF dividerRectF = new RectF();
        switch (type) {
            case All:
                rectF.left = 0;
                rectF.right = 0;
                rectF.top = 0;
                rectF.bottom = 0;
                break;
            case TOP:
                rectF.left = bounds.left;
                rectF.right = bounds.right;
                rectF.top = bounds.height() / 2;
                rectF.bottom = bounds.bottom + shadowSize;


                dividerRectF.left = bounds.left;
                dividerRectF.right = bounds.right;
                dividerRectF.top = bounds.height() / 2;
                dividerRectF.bottom = bounds.bottom;
                break;
            // Example: a 100 x 50 px view with an 8 px shadow gets bounds 0,0,100,42 from
            // setBounds. Here rectF spans y -8 to 21, erasing the shadow above and along the upper
            // half, so it remains only around the lower half and below.
            case BOTTOM:
                rectF.left = bounds.left;
                rectF.right = bounds.right;
                rectF.top = bounds.top - shadowSize;
                rectF.bottom = bounds.height() / 2;

                dividerRectF.left = bounds.left;
                dividerRectF.right = bounds.right;
                dividerRectF.top = bounds.top;
                dividerRectF.bottom = bounds.height() / 2;
                break;
            case LEFT:
                // LEFT erases from mid-width to shadowSize past the right edge, leaving the shadow
                // on the left half; RIGHT below is the mirror case.
                rectF.left = bounds.width() / 2;
                rectF.right = bounds.right + shadowSize;
                rectF.top = bounds.top;
                rectF.bottom = bounds.bottom;

                dividerRectF.left = bounds.width() / 2;
                dividerRectF.right = bounds.right;
                dividerRectF.top = bounds.top;
                dividerRectF.bottom = bounds.bottom;
                break;
            case RIGHT:
                rectF.left = bounds.left - shadowSize;
                rectF.right = bounds.width() / 2;
                rectF.top = bounds.top;
                rectF.bottom = bounds.bottom;

                dividerRectF.left = bounds.left;
                dividerRectF.right = bounds.width() / 2;
                dividerRectF.top = bounds.top;
                dividerRectF.bottom = bounds.bottom;
                break;
            default:
        }
        // The order is required: shadow first, then the erase, then the fill, so the erase never
        // cuts into the filled shape.
        if (shape == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRect(rectF, clearPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        } else if (shape == SHAPE_ROUND_RECT_SPLIT) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRect(rectF, clearPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);

            // The split shape adds a solid band over half of the shape, drawn last so it sits
            // above the fill.
            canvas.drawRect(dividerRectF, dividerPaint);
        } else {
            // The circle's diameter is the shorter side of the bounds, centred in them.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawRect(rectF, clearPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, fillPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the shadow paint takes the alpha and the color filter; the fill and divider are
        // unaffected.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the blur and the erased areas leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // super keeps the full rectangle, while the bounds field holds the inner one that draw
        // uses; bounds is null until this runs, so draw depends on it having been called.
        super.setBounds(left, top, right, bottom);
        int offset = 0;
        switch (type) {
            case All:
                left += shadowSize;
                top += shadowSize;
                right -= shadowSize;
                bottom -= shadowSize;
                break;
            case TOP:
            case BOTTOM:
                offset = 0;
                top += offset;
                // TOP and BOTTOM both take shadowSize only from the bottom edge, and the zero
                // offset leaves the top unchanged.
                bottom -= shadowSize;
                break;
            case LEFT:
            case RIGHT:
                left += shadowSize;
                right -= shadowSize;
                break;
                default:
        }
        this.bounds = new RectF(left, top, right, bottom);
    }

    /**
     * Defaults: opaque white fill, grey shadow, zero radius, 4 dp shadow, BOTTOM type and
     * round-rect shape; there are no setters for type or shape.
     */
    private static class Builder {
        private int shadowColor = Color.parseColor("#C3C3C3");
        private ShadowDrawable.TypeEnum type = ShadowDrawable.TypeEnum.BOTTOM;
        private int radius = 0;
        private int[] colors = new int[1];
        private int shadowSize = 4;
        private int shape = SHAPE_ROUND_RECT;

        private Builder() {
            colors[0] = 0xFFFFFFFF;
        }

        private ShadowDrawable.Builder setColors(String color) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // apply fails before any background is set.
            colors[0] = Color.parseColor(color);
            return this;
        }

        private ShadowDrawable.Builder setShadowColor(String color) {
            this.shadowColor = Color.parseColor(color);
            return this;
        }

        private ShadowDrawable.Builder setShadowSize(int shadowSize) {
            this.shadowSize = shadowSize;
            return this;
        }

        private ShadowDrawable.Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        private ShadowDrawable build() {
            // Radius and shadow size are held in dp until here and converted to pixels only when
            // the drawable is made.
            return new ShadowDrawable(shape, type, colors, dpToPx(radius), shadowColor, dpToPx(shadowSize));
        }
    }

    private ShadowDrawable(int shape, TypeEnum type, int[] colors, int radius, int shadowColor, int shadowSize) {
        this.shape = shape;
        this.type = type;
        this.colors = colors;
        this.radius = radius;
        this.shadowSize = shadowSize;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The blur radius equals shadowSize in pixels with no offset, so the shadow spreads evenly
        // before draw erases part of it.
        shadowPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT removes destination pixels wherever this paint draws, which is how draw cuts the
        // shadow away on the chosen side.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);


    }

    public enum TypeEnum {
        All,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

}
