/*
 * ImageView that redraws bitmaps with rounded corners and an optional border. Bitmaps arrive
 * through setImageBitmap, through a BitmapDrawable passed to setImageDrawable, or through a
 * decoded resource, and all three end in toRoundDrawable. toRoundDrawable stores a clamped
 * BitmapShader and the bitmap size. setRoundDrawable then scales that shader to the view size,
 * limits the radii and installs a RoundShapeDrawable built on a RoundRectShape. If the view has no
 * size yet, rounding waits for onSizeChanged. Radius, type and border must be set before the
 * image, because they are read only when the drawable is built.
 */
package com.mivaro.businessgrowth.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 加载圆角图片
 */
public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * shader and size are set together and cleared together, because setRoundDrawable divides by
     * size whenever shader is non-null.
     */
    private BitmapShader shader;
    private Point size;

    private float borderWidth = 0.0f;
    private int borderColor = 0;
    private float roundRadiusX = 0.0f;
    private float roundRadiusY = 0.0f;
    private int roundType = 1;

    public RoundImageView(Context context) {
        super(context);
    }

    private void handleWrapContent(ViewGroup.LayoutParams lp) {
        if (lp != null) {
            // Applies only when both dimensions are wrap_content and a bitmap size is known.
            // Example: a 120x80 bitmap sets the params to 120 by 80 pixels.
            if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT && size != null) {
                lp.width = size.x;
                lp.height = size.y;
            }
        }
    }

    private void setRoundDrawable(int newWidth, int newHeight) {
        if (shader != null) {
            Matrix matrix = new Matrix();
            // Maps bitmap pixels to view pixels. Example: a 100x50 bitmap in a 200x200 view scales
            // by 2.0 across and 4.0 down, so the image stretches instead of keeping its aspect
            // ratio.
            matrix.preScale(newWidth / (float) size.x, newHeight / (float) size.y);
            shader.setLocalMatrix(matrix);
            // Radii are capped at half the side and floored at 0. Example: radius 80 on a 100-wide
            // view becomes 50. The capped value is written back to the field, so a later, larger
            // size keeps 50.
            if (roundRadiusX > newWidth >> 1) {
                roundRadiusX = newWidth >> 1;
            } else if (roundRadiusX < 0) {
                roundRadiusX = 0;
            }
            if (roundRadiusY > newHeight >> 1) {
                roundRadiusY = newHeight >> 1;
            } else if (roundRadiusY < 0) {
                roundRadiusY = 0;
            }
            // The same shape object serves as the fill shape and the border outline, so both
            // follow the same round type.
            RoundRectShape shape = new RoundRectShape(roundRadiusX, roundRadiusY);
            shape.setRoundType(roundType);
            RoundShapeDrawable shapeDrawable = new RoundShapeDrawable(shape);
            shapeDrawable.getPaint().setShader(shader);
            shapeDrawable.getPaint().setAntiAlias(true);
            shapeDrawable.getPaint().setFilterBitmap(true);
            shapeDrawable.getPaint().setDither(true);
            shapeDrawable.setBorderWidth(borderWidth);
            shapeDrawable.setBorderColor(borderColor);
            shapeDrawable.setRoundShape(shape);
            shapeDrawable.setIntrinsicWidth(newWidth);
            shapeDrawable.setIntrinsicHeight(newHeight);
            // A RoundShapeDrawable is not a BitmapDrawable, so the setImageDrawable override
            // passes it straight to the superclass without recursing.
            this.setImageDrawable(shapeDrawable);
        }
    }

    private void toRoundDrawable(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            size = new Point(bitmap.getWidth(), bitmap.getHeight());
            // Before layout the width or height is 0, so only wrap_content params are adjusted
            // here; onSizeChanged builds the rounded drawable once a size exists.
            if (getWidth() == 0 || getHeight() == 0) {
                handleWrapContent(getLayoutParams());
            } else {
                setRoundDrawable(getWidth(), getHeight());
            }
        } else {
            // A null or recycled bitmap clears the shader, the size and the shown image.
            shader = null;
            size = null;
            this.setImageDrawable(null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the rounded drawable on every size change; it does nothing while no shader is
        // stored.
        setRoundDrawable(w, h);
    }

    public void setBorderColor(String borderColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBorderColor(Color.parseColor(borderColor));
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderWith(float borderWith) {
        this.borderWidth = borderWith;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        toRoundDrawable(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Non-bitmap drawables, including null, are shown as given, without rounding.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            toRoundDrawable(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // If decoding returns null or throws, fall back to the plain resource without rounding.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap == null) {
                shader = null;
                size = null;
                super.setImageResource(resId);
            } else {
                toRoundDrawable(bitmap);
            }
        } catch (Exception e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Runs before super so that the bitmap size replaces wrap_content in the params being
        // installed.
        handleWrapContent(params);
        super.setLayoutParams(params);
    }

    /**
     * Sets one radius for both axes; setRoundDrawable limits it only when the drawable is built.
     */
    public void setRoundRadius(float radius) {
        this.roundRadiusX = radius;
        roundRadiusY = roundRadiusX;
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
