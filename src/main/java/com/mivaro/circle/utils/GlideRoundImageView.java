/*
 * Glide bitmap transformation that redraws an image with rounded corners. The constructor turns a
 * corner size in dp into pixels. transform paints the source through a clamped shader into a
 * bitmap of the same size, and getId gives Glide a cache key that varies with the radius.
 */
package com.mivaro.circle.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundImageView extends BitmapTransformation {
    private float radius;

    public GlideRoundImageView(Context context, int corner) {
        super(context);
        // Uses the system display density, e.g. corner 8 at density 3.0 gives a 24-pixel radius.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        radius = corner * scale;
    }

    /**
     * outWidth and outHeight are ignored and the output keeps the source size, so any resizing
     * must come from an earlier transformation.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Reuses a pooled bitmap of the exact size when Glide has one, otherwise allocates a new
        // one; ARGB_8888 keeps an alpha channel for the corners.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0F,0F, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The rounded radius is part of the key, so transformations with different radii are
        // cached separately.
        return GlideRoundImageView.class.getName() + Math.round(radius);
    }
}
