/*
 * Draws a view background as a shape with a soft shadow kept on one chosen side. setShadow is the
 * public entry point: it builds a drawable from a solid colour, a corner radius and a shadow
 * radius in dp, then installs it on a view. setBounds shrinks the shape rectangle by the shadow
 * radius to leave room for the blur. draw paints the shadowed shape, erases the shadow on the
 * unwanted side with a clearing paint, and then paints the shape again on top.
 */
package com.mivaro.folder.marketing.orderdiscount.widget;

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

public class ShadowDrawable extends Drawable {


    /**
     * Shape codes compared with shapeType in draw; any other value draws a circle.
     */
    private static int DEFAULT_TYPE_FILL = 1;//填充
    private static int TYPE_STROKE = 3;//描边


    /**
     * shadowPaint carries the shadow layer, clearPaint erases with DST_OUT, fillPaint paints the
     * visible shape and strokePaint fills the stroke strip.
     */
    private Paint shadowPaint, clearPaint, fillPaint, strokePaint;

    /**
     * Inset shape rectangle computed by setBounds and read by draw.
     */
    private RectF bounds;

    /**
     * A single entry means a solid colour; several entries make a left-to-right gradient on the
     * fill.
     */
    private int[] colors;

    /**
     * Holds pixels after Builder.build converts it from dp; it is used both as the blur radius and
     * as the inset.
     */
    private int shadowRadius;

    private TypeEnum shadowSide;
    private int shapeType;// 形状 1 填充 3描边

    private int cornerRadius;


    /**
     * The Builder defaults give a filled rounded rectangle with a bottom shadow. For example,
     * shadowRadius 10 at density 2 becomes 20 px, reserved at the bottom edge.
     */
    public static void setShadow(View view, String backColor, int cornerRadius, String shadowColor, int shadowRadius) {
        ShadowDrawable.Builder builder = new ShadowDrawable.Builder();
        builder.setColor(backColor);
        builder.setCornerRadius(cornerRadius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowRadius);
        ShadowDrawable shadowDrawable = builder.build();
        // The software layer is needed because hardware acceleration does not render shadow layers
        // on shapes before API 28.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // One colour sets all three paints. With more colours only fillPaint gets a horizontal
        // gradient, and shadowPaint keeps its default colour.
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
                shadowPaint.setColor(colors[0]);
                strokePaint.setColor(colors[0]);
            } else {
                fillPaint.setShader(
                        new LinearGradient(
                                bounds.left,
                                bounds.height() / 2,
                                bounds.right,
                                bounds.height() / 2,
                                colors,
                                null,
                                Shader.TileMode.CLAMP));
            }
        }
        // shadow is the area to erase: the half opposite the shadowed side plus the radius past
        // that edge. For All it stays empty and nothing is erased.
        RectF shadow = new RectF();
        RectF strokeRect = new RectF();
        switch (shadowSide) {
            case All:
                shadow.left = 0;
                shadow.right = 0;
                shadow.top = 0;
                shadow.bottom = 0;
                break;
            case TOP:
                shadow.left = bounds.left;
                shadow.right = bounds.right;
                shadow.top = bounds.height() / 2;
                // With bounds from y 0 to 100 and radius 20, this clears y 50 to 120, so the
                // shadow remains only above the shape.
                shadow.bottom = bounds.bottom + shadowRadius;
                // strokeRect is the same half without the radius; strokePaint paints it for the
                // stroke shape.
                strokeRect.left = bounds.left;
                strokeRect.right = bounds.right;
                strokeRect.top = bounds.height() / 2;
                strokeRect.bottom = bounds.bottom;
                break;
            case BOTTOM:
                shadow.left = bounds.left;
                shadow.right = bounds.right;
                // With top 0, height 100 and radius 20, this clears y −20 to 50, so the shadow
                // shows only below the shape.
                shadow.top = bounds.top - shadowRadius;
                shadow.bottom = bounds.height() / 2;
                strokeRect.left = bounds.left;
                strokeRect.right = bounds.right;
                strokeRect.top = bounds.top;
                strokeRect.bottom = bounds.height() / 2;
                break;
            case LEFT:
                // Erases the right half and past the right edge, keeping the shadow on the left.
                shadow.left = bounds.width() / 2;
                shadow.right = bounds.right + shadowRadius;
                shadow.top = bounds.top;
                shadow.bottom = bounds.bottom;
                strokeRect.left = bounds.width() / 2;
                strokeRect.right = bounds.right;
                strokeRect.top = bounds.top;
                strokeRect.bottom = bounds.bottom;
                break;
            case RIGHT:
                // Erases the left half and past the left edge, keeping the shadow on the right.
                shadow.left = bounds.left - shadowRadius;
                shadow.right = bounds.width() / 2;
                shadow.top = bounds.top;
                shadow.bottom = bounds.bottom;
                strokeRect.left = bounds.left;
                strokeRect.right = bounds.width() / 2;
                strokeRect.top = bounds.top;
                strokeRect.bottom = bounds.bottom;
                break;
        }

        // Order matters. The shadowed shape is drawn first, and clearPaint erases part of it. The
        // fill is then drawn over it without a shadow layer, so the erase never cuts into the
        // visible shape.
        if (shapeType == DEFAULT_TYPE_FILL) {//圆角矩形
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRect(shadow, clearPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        } else if (shapeType == TYPE_STROKE) {//圆角矩形描边
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRect(shadow, clearPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
            // The stroke shape also paints strokeRect solid with strokePaint.
            canvas.drawRect(strokeRect, strokePaint);
        } else {//圆
            // The radius is half the smaller side, e.g. 200×120 bounds give a radius of 60,
            // centred in the bounds.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, shadowPaint);
            canvas.drawRect(shadow, clearPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, fillPaint);
        }
    }

    /**
     * Alpha and colour filter reach only shadowPaint; the fill and stroke are unaffected.
     */
    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // super keeps the full bounds; only the private bounds field is inset.
        super.setBounds(left, top, right, bottom);
        switch (shadowSide) {
            case All:
                // All insets every side, e.g. 0,0,200,100 with radius 20 becomes 20,20,180,80.
                left = left + shadowRadius;
                top = top + shadowRadius;
                right = right - shadowRadius;
                bottom = bottom - shadowRadius;
                break;
            case TOP:
                left = left + 0;
                top = top + 0;
                right = right - 0;
                // TOP and BOTTOM both reserve the radius only at the bottom edge.
                bottom = bottom - shadowRadius;
                break;
            case BOTTOM:
                left = left + 0;
                top = top + 0;
                right = right - 0;
                bottom = bottom - shadowRadius;
                break;
            case LEFT:
                // LEFT and RIGHT both inset the left and right edges, keeping the full height.
                left = left + shadowRadius;
                top = top + 0;
                right = right - shadowRadius;
                bottom = bottom - 0;
                break;
            case RIGHT:
                left = left + shadowRadius;
                top = top + 0;
                right = right - shadowRadius;
                bottom = bottom - 0;
                break;
        }
        bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the blur and the erased areas leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }

    private ShadowDrawable(int shapeType,
                           TypeEnum shadowSide,
                           int[] colors,
                           int cornerRadius,
                           int shadowColor,
                           int shadowRadius) {
        this.shapeType = shapeType;
        this.shadowSide = shadowSide;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The zero offset spreads the blur evenly around the shape before one part of it is
        // erased.
        shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT removes existing pixels wherever clearPaint draws; this is how the unwanted side
        // of the shadow is cut away.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
    }

    public enum TypeEnum {
        All,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    // dp 转 px
    private static int dpToPx(float dpValues) {
        // Uses the application's display metrics, e.g. 4 dp at density 3 gives 12 px; the float
        // result is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, SuningPropertyApplication.getInstance().getResources().getDisplayMetrics());
    }

    private static class Builder {
        private TypeEnum shadowSide;
        private int[] colors;
        private int cornerRadius;
        private int shadowRadius;
        private int shadowColor;
        private int shapeType;// 形状

        private Builder() {
            shapeType = DEFAULT_TYPE_FILL;//默认圆角矩形
            shadowSide = TypeEnum.BOTTOM;//默认底部阴影
            cornerRadius = 0;//默认圆角无
            shadowColor = Color.parseColor("#C3C3C3");//阴影颜色
            shadowRadius = 4;//阴影尺寸 Dp值
            colors = new int[1];//背景颜色
            colors[0] = Color.WHITE;
        }


        private Builder setColor(String color) {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string.
            colors[0] = Color.parseColor(color);
            return this;
        }


        private Builder setShadowColor(String color) {
            shadowColor = Color.parseColor(color);
            return this;
        }


        private Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }


        private Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }


        /**
         * The radii are stored in dp and converted here, so the setters take dp values.
         */
        private ShadowDrawable build() {
            return new ShadowDrawable(shapeType, shadowSide, colors, dpToPx(cornerRadius),
                    shadowColor, dpToPx(shadowRadius));
        }
    }
}
