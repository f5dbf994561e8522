/*
 * Draws the image as a circle or a rounded rectangle by filling the shape with a BitmapShader made
 * from the drawable, instead of letting ImageView draw the image. The constructor reads the corner
 * radius and shape type from XML attributes. For the circle type, onMeasure forces the view square
 * and records size and radius, which updateShader and onDraw then use. Each onDraw rebuilds the
 * shader from the current drawable and scales it to the view. Shape type and corner radius are
 * kept across instance-state save and restore in a Bundle that wraps the parent's state.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.R;

/**
 * 可以显示圆形ImageView,支持显示圆角矩形
 */
public class RoundImageView extends ImageView
{
    /**
     * 圆角大小
     */
    private int borderRadius;
    /**
     * 圆角类型：圆形或者圆角矩形
     */
    private int type;
    /**
     * 直径
     */
    private int size;
    /**
     * 半径
     */
    private int radius;


    /**
     * 位图着色器
     */
    private BitmapShader shader;
    
    /**
     * 像素转换矩阵
     */
    private Matrix matrix = new Matrix();
    
    /**
     * 画笔
     */
    private Paint paint = new Paint();
    
    /**
     * 矩形
     */
    private RectF rect;



    /**
     * Passes null attributes, so the defaults below apply: a 10dp corner radius and type 0
     * (circle).
     */
    public RoundImageView(Context context)
    {
        this(context,null);
    }


    public RoundImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Anti-aliasing smooths the curved edges of the circle and the rounded corners.
        paint.setAntiAlias(true);
        
        //获取xml文件对象
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.RoundImageView);

        //获得borderRadius属性配置的圆角矩形的大小，如果不配置，默认为10dp
        borderRadius = ta.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()));
        //获得属性配置的类型
        type = ta.getInt(R.styleable.RoundImageView_type, 0);
        
        // The values are already copied into fields; the TypedArray must not be used after
        // recycle.
        ta.recycle();
    }

    
    /**
     * 将Drawable对象转换成Bitmap对象
     */
    private Bitmap toBitmap(Drawable drawable)
    {
        //如果传递过来的Drawable对象是使用BitmapDrawable表示的图片对象，这个时候直接获取这个bitmap对象
        if(drawable instanceof BitmapDrawable)
        {
            // The backing bitmap is used at its own pixel size, not at the drawable's bounds, so
            // updateShader measures its scale against this size.
            return ((BitmapDrawable)drawable).getBitmap();
        }
        //如果是其它类型的图片对象，先获得Drawable的宽和高参数
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        //没有固有宽高的Drawable（如颜色）按view的大小绘制
        width = width > 0 ? width : Math.max(1, getWidth());
        // A drawable with no intrinsic size, such as a ColorDrawable that reports -1, is rendered
        // at view size, e.g. 200x150 for a 200x150 view; Math.max(1, ...) keeps createBitmap from
        // getting 0 before layout, which would throw.
        height = height > 0 ? height : Math.max(1, getHeight());
        //根据这个宽和高和图片格式参数，创建出一个空的位图对象
        Bitmap bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        //初始化画布对象
        Canvas canvas = new Canvas(bitmap);
        //调用Canvas对象，将Drawable对象的图形内容以位图的形式描画到Bitmap位图上去
        drawable.setBounds(0,0,width,height);
        drawable.draw(canvas);
        return bitmap;
    }
    
    
    
    /**
     * 初始化Paint对象
     */
    private void updateShader()
    {
        // Runs on every onDraw, so a new bitmap (for non-bitmap drawables) and a new shader are
        // built for each frame.
        Drawable drawable = getDrawable();
        if(drawable == null)
        {
            return;
        }
        //调用方法将Drawable对象转换成Bitmap
        Bitmap bitmap = toBitmap(drawable);
        // CLAMP stretches the edge pixels if the scaled image is smaller than the shape.
        shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if(type == 0)
        {
            // Circle: scales so the shorter side equals the diameter, e.g. a 400x300 bitmap with
            // size 150 gets scale 0.5 and becomes 200x150; the shader is not translated, so the
            // circle shows the top-left part of a non-square image.
            int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scaleX = size * 1.0f / bitmapSize;
            scaleY = scaleX;
        }
        else if(type == 1 && !(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight()))
        {
            //如果图片的宽或者高与view的宽高不匹配，分别计算宽和高的缩放比例，使图片铺满view
            scaleX = getWidth()*1.0f/bitmap.getWidth();
            // Each axis is scaled on its own, so the aspect ratio is not kept: a 100x50 bitmap in
            // a 200x200 view gets scaleX 2 and scaleY 4. Any other type, or an exact size match,
            // keeps a scale of 1.
            scaleY = getHeight()*1.0f/bitmap.getHeight();
        }
        //shader矩阵
        matrix.setScale(scaleX,scaleY);
        // setScale replaces the matrix contents, so scales do not pile up across repeated draws.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // SRC_OVER is ordinary alpha blending over what is already on the canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    
    /**
     * Truncates toward zero; at density 2.0, 5dp gives 10px.
     */
    public int dpToPx(int dp)
    {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }
    
    /**
     * 绘制界面的时间，回调的方法
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // super.onDraw is never called, so the image appears only through the shader and nothing
        // is drawn without a drawable.
        if(getDrawable() == null)
        {
            return;
        }
        updateShader();
        // Any type other than 1 draws the circle centred at (radius, radius), the middle of the
        // square set up in onMeasure.
        if(type == 1)
        {
            //绘制一个圆角矩形
            if(rect == null)
            {
                rect = new RectF();
            }
            rect.set(0,0,getWidth(),getHeight());
            // borderRadius is in pixels and is used for both corner axes.
            canvas.drawRoundRect(rect,borderRadius,borderRadius,paint);
        }
        else
        {
            //绘制一个圆形
            canvas.drawCircle(radius,radius,radius,paint);
        }
        
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(type == 0)
        {
            // For a circle the view becomes square on its smaller side, e.g. 300x200 measures as
            // 200x200 with radius 100; for type 1 the ImageView measurement is kept.
            size = Math.min(getMeasuredWidth(),getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size,size);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if(state instanceof Bundle)
        {
            Bundle bundle = (Bundle)state;
            // The keys must match those written by onSaveInstanceState; the parent gets its own
            // nested state.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
        }
        else
        {
            super.onRestoreInstanceState(state);
        }
    }
    
    @Override
    protected Parcelable onSaveInstanceState()
    {
        // borderRadius is saved in pixels, as stored, and not converted back to dp.
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance",super.onSaveInstanceState());
        bundle.putInt("state_type",type);
        bundle.putInt("state_border_radius",borderRadius);
        return bundle;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if(type == 1)
        {
            // rect is created here when type is 1, and is also set before each rounded-rectangle
            // draw; it covers the whole view.
            rect = new RectF(0,0,w,h);
        }
    }
    
    /**
     * 提供设置圆角矩形大小的方法
     * @param borderRadius 圆角大小（dp）
     */
    public void setBorderRadius(int borderRadius)
    {
        // The argument is in dp while the field holds pixels; a redraw is requested only when the
        // pixel value changes.
        int px = dpToPx(borderRadius);
        if(this.borderRadius != px)
        {
            this.borderRadius = px;
            invalidate();
        }
    }
    
    /**
     * 提供设置RoundImageView显示类型
     * @param type 1为圆角矩形，0为圆形，其它值按圆形处理
     */
    public void setType(int type)
    {
        if(this.type != type)
        {
            this.type = type;
            // The change check uses the raw argument, so setType(5) while type is 0 still stores 0
            // and calls requestLayout. requestLayout is needed because onMeasure squares the view
            // only for a circle.
            if(this.type != 1 && this.type != 0)
            {
                this.type = 0;
            }
            requestLayout();
        }
    }
}
