/*
 * Crops a picture to the size Glide asks for and draws it into a rounded rectangle, returning the
 * result for Glide to show. The corner radius is turned from dp into pixels once, in the
 * constructor, and the dp value also becomes part of the transformation's id.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation: centre-crops the picture to the target size and rounds its corners by the
 * given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float mRadius;
    private final int mRadiusDp;

    public GlideRoundTransform(Context context, int radiusDp) {
        super(context);
        mRadiusDp = radiusDp;
        // Uses the system display density: density 3 and radiusDp 4 give a 12-pixel corner radius.
        mRadius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        if (source == null) {
            return null;
        }
        // The output has the cropped picture's size. A bitmap from Glide's pool is reused when one
        // is available; otherwise a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP shading fills the rounded rectangle with the picture's own pixels, so only the
        // area outside the curved corners is left undrawn.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Because the radius in dp is part of the id, instances with different radii yield
        // different ids.
        return getClass().getName() + mRadiusDp;
    }
}
