/*
 * A Glide bitmap transformation that redraws each image with rounded corners. The radius is given
 * in dp and turned into pixels once, using the system display density. transform paints the whole
 * source through a shader into a same-size ARGB_8888 bitmap, taken from Glide's pool when one is
 * free. getId includes the radius so that results with different radii are cached apart.
 */
package com.mivaro.msop.patch;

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

    private float cornerRadius;

    public GlideRoundImageView(Context context,int round){
        super(context);
        float density= Resources.getSystem().getDisplayMetrics().density;
        // Uses system resources rather than the passed context; for example, round 8 at density
        // 2.0 gives a 16-pixel radius.
        cornerRadius=density*round;
    }

    @Override
    protected Bitmap transform(BitmapPool pool,Bitmap toTransform,int outWidth,int outHeight){
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool,Bitmap source){
        if(source==null){
            return null;
        }
        Bitmap result =pool.get(source.getWidth(),source. getHeight(),Bitmap.Config.ARGB_8888);
        // When the pool has no matching bitmap, a new one of the same size and config is
        // allocated.
        if(result==null){
            result=Bitmap.createBitmap(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        }

        Canvas canvas=new Canvas(result) ;

        Paint paint=new Paint();
        // The rectangle below matches the source bounds exactly, so the shader maps the image one
        // to one and only the corners are cut away.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);//抗锯齿
        RectF rectF =new RectF(0f,0f,source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF,cornerRadius,cornerRadius,paint);
        return result;
    }

    @Override
    public String getId(){
        // The radius is rounded to a whole pixel, so 15.6 and 16.4 both end in "16" and share one
        // id.
        return GlideRoundImageView.class.getName()+Math.round(cornerRadius);
    }
}
