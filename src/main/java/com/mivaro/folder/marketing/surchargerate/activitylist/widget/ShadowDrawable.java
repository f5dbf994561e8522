/*
 * A Drawable that paints a filled rounded rectangle or circle with a blurred shadow, masking the
 * shadow so it shows only on the chosen side. setBounds shrinks the painted area by the shadow
 * radius so the shadow fits inside the drawable's bounds, and draw relies on that stored
 * rectangle. Each draw paints the shadow shape, erases the part of it that should not show with a
 * DST_OUT rectangle, then paints the fill over it. The static apply builds one through the private
 * Builder and installs it as a view's background, turning on software rendering for that view.
 * Through apply, the result is always a single-colour rectangle shadowed on its bottom edge.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.widget;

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

import com.mivaro.openplatform.framework.SuningPropertyApplication;

/**
 * 给指定的view添加一个阴影
 * 支持给某边添加阴影，目前支持四边和单边
 * 支持四边都是圆角的阴影
 * 支持两边都是圆角的阴影
 * 圆形阴影
 * 支持渐变
 */
public class ShadowDrawable extends Drawable {


    /**
     * Shape codes checked in draw; any value other than these two draws a circle.
     */
    private static int SHAPE_RECT = 1;

    private static int SHAPE_ROUND = 3;

    /**
     * 要阴影的边
     */
    public enum TypeEnum {
        /**
         * 全边
         */

        All,
        /**
         * 左边
         */
        LEFT,
        /**
         * 上边
         */
        TOP,
        /**
         * 右边
         */
        RIGHT,
        /**
         * 下边
         */
        BOTTOM,
    }

    /**
     * Converts dp to whole pixels using the application instance's display metrics: at density
     * 3.0, 10 dp gives 30 px.
     */
    private static int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, SuningPropertyApplication.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Defaults: rectangle, bottom edge, white fill, square corners, a grey shadow and a 4 dp
     * shadow radius.
     */
    private static class Builder {
        private int shape = SHAPE_RECT;

        private TypeEnum type = TypeEnum.BOTTOM;

        /**
         * A single-entry array, so the fill is always a solid colour; the gradient branch in draw
         * needs two or more colours.
         */
        private int[] colors = new int[1];

        private int radius = 0;
        private int shadowColor = Color.parseColor("#C3C3C3");
        private int shadowRadius = 4;

        private Builder() {
            colors[0] = Color.WHITE;
        }

        private ShadowDrawable build() {
            // The corner radius and shadow radius are stored in dp and converted to pixels only
            // here.
            return new ShadowDrawable(shape, type, colors, dp2px(radius), shadowColor, dp2px(shadowRadius));
        }

        private Builder setStartColor(String color) {
            colors[0] = Color.parseColor(color);
            return this;
        }

        private Builder setShadowColor(String color) {
            shadowColor = Color.parseColor(color);
            return this;
        }

        private Builder setShadowRadius(int radius) {
            this.shadowRadius = radius;
            return this;
        }

        private Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }
    }

    private Paint shadowPaint;
    private Paint clearPaint;
    private Paint fillPaint;
    private Paint linePaint;
    private int[] colors;
    private RectF bounds;
    private int radius;
    private int shape;
    private int shadowRadius;

    private TypeEnum type;

    /**
     * The colour array is used as passed in, not copied.
     */
    private ShadowDrawable(int shape, TypeEnum type, int[] colors, int radius, int shadowColor, int shadowRadius) {
        this.shape = shape;
        this.type = type;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The shadow comes from the paint's shadow layer, with no offset, so it spreads equally
        // around whatever shape shadowPaint draws.
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT erases existing pixels wherever this paint draws, which is how the unwanted
        // parts of the shadow are removed.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // One colour sets all three paints; more colours set a horizontal gradient shader on the
        // fill only, with the shadow and line paints keeping their previous colour.
        if (null != colors) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
                shadowPaint.setColor(colors[0]);
                linePaint.setColor(colors[0]);
            } else {
                // bounds is set only by setBounds, so setBounds must run before draw.
                fillPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }

        RectF clearRect = new RectF();
        RectF lineRect = new RectF();

        // For All, clearRect stays empty, so nothing is erased and the shadow shows on all four
        // sides.
        switch (this.type) {
            case All:
                clearRect.left = 0; // 左
                clearRect.right = 0; // 右
                clearRect.top = 0; // 上
                clearRect.bottom = 0; // 下
                break;
            case LEFT:
                clearRect.left = (bounds.width() / 2); // 左
                clearRect.right = bounds.right + shadowRadius; // 右
                clearRect.top = bounds.top; // 上
                clearRect.bottom = bounds.bottom;
                lineRect.left = bounds.width() / 2;
                lineRect.right = bounds.right;
                lineRect.top = bounds.top;
                lineRect.bottom = bounds.bottom;
                break;
            case TOP:
                clearRect.left = bounds.left; // 左
                clearRect.right = bounds.right; // 右
                clearRect.top = (bounds.height() / 2); // 上
                clearRect.bottom = bounds.bottom + shadowRadius;
                lineRect.left = bounds.left;
                lineRect.right = bounds.right;
                lineRect.top = (bounds.height() / 2);
                lineRect.bottom = bounds.bottom;
                break;
            case RIGHT:
                clearRect.left = bounds.left - shadowRadius; // 左
                clearRect.right = bounds.width() / 2; // 右
                clearRect.top = bounds.top; // 上
                clearRect.bottom = bounds.bottom;
                lineRect.left = bounds.left;
                lineRect.right = bounds.width() / 2;
                lineRect.top = bounds.top;
                lineRect.bottom = bounds.bottom;
                break;
            // Example: bounds (0, 0, 300, 170) and a 30 px shadow radius give clearRect (0, −30,
            // 300, 85), which erases the shadow over the top half, so only the lower part of the
            // shadow shows once the fill covers the shape.
            case BOTTOM:
                clearRect.left = bounds.left; // 左
                clearRect.right = bounds.right; // 右
                clearRect.top = bounds.top - shadowRadius; // 上
                clearRect.bottom = (bounds.height() / 2);
                lineRect.left = bounds.left;
                lineRect.right = bounds.right;
                lineRect.top = bounds.top;
                lineRect.bottom = (bounds.height() / 2);
                break;
        }

        // Order matters: shadow first, then the erase, then the fill, so the fill is never erased
        // itself.
        if (shape == SHAPE_RECT) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint); //阴影
            canvas.drawRect(clearRect, clearPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint); //背景
        } else if (shape == SHAPE_ROUND) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRect(clearRect, clearPaint);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            // The rounded variant also paints lineRect in the fill colour, squaring off the
            // corners on the side opposite the shadow.
            canvas.drawRect(lineRect, linePaint);
        } else {
            // 圆形
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            // The circle's radius is half the shorter side of bounds, centred in bounds.
            canvas.drawRect(clearRect, clearPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, fillPaint);
        }
    }

    /**
     * Alpha and colour filter are applied to the shadow paint only; the fill and line paints are
     * unaffected.
     */
    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Keeps the full bounds in the base Drawable and stores a shrunken copy for drawing, leaving
     * room for the shadow blur.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        switch (this.type) {
            case All:
                left = left + shadowRadius;
                top = top + shadowRadius;
                right = right - shadowRadius;
                bottom = bottom - shadowRadius;
                break;
            case LEFT:
                left = left + shadowRadius;
                right = right - shadowRadius;
                break;
            case TOP:
                top = top + 0;
                bottom = bottom - shadowRadius;
                break;
            // Example: bounds (0, 0, 300, 200) with a 30 px shadow radius become (0, 0, 300, 170),
            // leaving a 30 px strip below the shape for the shadow.
            case BOTTOM:
                top = top + 0;
                bottom = bottom - shadowRadius;
                break;
            case RIGHT:
                left = left + shadowRadius;
                right = right - shadowRadius;
                break;
        }
        // A new RectF is created on each call, so draw always uses the latest bounds.
        bounds = new RectF(left, top, right, bottom);
    }

    /**
     * Colours are parsed with Color.parseColor, so they must be colour strings such as "#FFFFFF";
     * radius and shadowRadius are in dp.
     */
    public static void apply(View v, String startColor, int radius, String shadowColor, int shadowRadius) {
        Builder builder = new Builder();
        builder.setStartColor(startColor);
        builder.setRadius(radius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowRadius);
        ShadowDrawable shadow = builder.build();
        // Software rendering is used so that the paint's shadow layer is drawn around the
        // rectangle.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, shadow);
    }


}
