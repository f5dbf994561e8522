/*
 * Draws the image drawable clipped to a circle (type 0), a rectangle with one corner radius (type
 * 1) or a path with four separate corner radii (type 2), replacing ImageView's own drawing. Type
 * and radii come from the YXImageView attributes or setters. onMeasure squares the view and
 * records the circle size for type 0, onSizeChanged records the view bounds, and each onDraw
 * rebuilds a BitmapShader from the current drawable, scales it into the view and fills the shape
 * with it. Type and radii survive state saving through a Bundle.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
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
 * Description : 圆形图片形状ImageView
 */

public class YXImageView extends ImageView {
    /**
     * Reused scale matrix; updateShader resets it with setScale on every draw.
     */
    private Matrix matrix = new Matrix();
    /**
     * Carries the bitmap shader; anti-aliased in the constructor so shape edges are smooth.
     */
    private Paint paint = new Paint();
    /**
     * 0 circle, 1 uniform rounded rectangle, 2 per-corner path; onDraw treats any value other than
     * 1 or 2 as a circle.
     */
    private int type;//图片类型
    /**
     * Pixel radius used by type 1; defaults to 10dp converted in the constructor.
     */
    private int borderRadius;//图片圆角度数
    /**
     * Per-corner pixel radii used only by type 2's path, default 0.
     */
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Shorter measured side in type 0, set in onMeasure; updateShader scales the bitmap so its
     * shorter side equals it.
     */
    private int imageSize;// 图片大小
    /**
     * Set only in onSizeChanged.
     */
    private RectF bounds;
    /**
     * Rebuilt on each draw from the current drawable; left as it was when no bitmap can be made.
     */
    private BitmapShader shader;
    /**
     * Half of imageSize, set in onMeasure for type 0; also used as both centre coordinates of the
     * circle.
     */
    private int circleRadius;// 圆的半径

    public YXImageView(Context context) {
        this(context, null);
    }

    /**
     * Radii go in top-left, top-right, bottom-right, bottom-left order, each as an x,y pair with
     * equal values, so every corner is a circular arc.
     */
    private Path createRoundRectPath() {
        Path path = new Path();
        RectF rectF = bounds;
        path.addRoundRect(rectF,new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius}, Path.Direction.CCW);

        return path;
    }

    //drawable转换成bitmap
    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used as is, so no new bitmap is allocated on each draw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Other drawables are rendered once at their intrinsic size; a drawable with no intrinsic
        // size, such as a ColorDrawable reporting -1, yields null and no shader update.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }

        return null;
    }

    //初始化shader对象
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // 要缩放的大小
        if (type == 0) {
            // One uniform factor maps the bitmap's shorter side onto imageSize, e.g. a 200×300
            // bitmap in a 100px view gives 0.5, so it becomes 100×150 and, with no translation,
            // the circle shows its top 100×100 part.
            int iBitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scaleX = imageSize * 1.0f / iBitmapSize;
            scaleY = scaleX;
        } else if (type == 1 || type == 2) {
            // Types 1 and 2 stretch each axis separately to fill the view, e.g. a 400×200 bitmap
            // in a 200×200 view gets 0.5 by 1.0; a bitmap already the view's size keeps 1.0.
            if (!(bitmap.getWidth() == getWidth() && bitmap.getHeight() == getHeight())) {
                // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例
                scaleX = getWidth() * 1.0f / bitmap.getWidth();
                scaleY = getHeight() * 1.0f / bitmap.getHeight();
            }
        }

        matrix.setScale(scaleX, scaleY);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // SRC_OVER is the normal blend, so the shape is painted over what the canvas already
        // holds.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Truncates toward zero, e.g. 10dp at density 2.75 is 27.5 and becomes 27.
     */
    public int dpToPx(int padding_in_dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp,
                getResources().getDisplayMetrics());
    }

    public YXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);

        //获取自定义属性的值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YXImageView);
        int defaultRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());//默认的圆角大小10dp
        // Attribute dimensions arrive here already in pixels, while setBorderRadius takes dp.
        borderRadius = ta.getDimensionPixelSize(R.styleable.YXImageView_yxRadius,
                defaultRadius);
        leftTopRadius = ta.getDimensionPixelSize(R.styleable.YXImageView_yxLeftTopRadius,
                0);
        leftBottomRadius = ta.getDimensionPixelSize(R.styleable.YXImageView_yxLeftBottomRadius,
                0);
        rightTopRadius = ta.getDimensionPixelSize(R.styleable.YXImageView_yxRightTopRadius,
                0);
        rightBottomRadius = ta.getDimensionPixelSize(R.styleable.YXImageView_yxRightBottomRadius,
                0);

        type = ta.getInt(R.styleable.YXImageView_yxImgType, 0);//根据枚举默认为圆形
        ta.recycle();
    }

    //设置四个圆角
    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Values are used as pixels, unlike setBorderRadius; postInvalidate lets this be called
        // from any thread.
        this.leftTopRadius = topLeft;
        this.rightTopRadius = topRight;
        this.rightBottomRadius = bottomRight;
        this.leftBottomRadius = bottomLeft;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn and the shader is not rebuilt.
        if (getDrawable() == null) {
            return;
        }

        // Rebuilt on every draw, so a new drawable or size is picked up without any other hook.
        updateShader();
        if (type == 1) {//圆角图片处理
            // bounds comes from onSizeChanged and covers the whole view.
            canvas.drawRoundRect(bounds, borderRadius, borderRadius, paint);
        } else if (type == 2) {
            canvas.drawPath(createRoundRectPath(), paint);
        } else {//圆形图片处理
            // Circle centred at (r, r) with radius r, filling the square that onMeasure enforced
            // from the top-left.
            canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only type 0 is forced square; e.g. a measured 120×80 becomes 80×80 with imageSize 80 and
        // radius 40.
        if (type == 0) {//圆形图片模式下，保证宽高一致
            int iWidth = getMeasuredWidth();
            int iHeight = getMeasuredHeight();
            int tempSize = Math.min(iWidth, iHeight);
            imageSize = tempSize;
            circleRadius = tempSize / 2;

            setMeasuredDimension(tempSize, tempSize);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; any other state goes straight to
        // ImageView.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle
                    .getParcelable("state_instance"));

            type = bundle.getInt("state_type");
            borderRadius = bundle.getInt("state_border_radius");
            leftTopRadius = bundle.getInt("state_left_top_radius");
            leftBottomRadius = bundle.getInt("state_left_bottom_radius");
            rightTopRadius = bundle.getInt("state_right_top_radius");
            rightBottomRadius = bundle.getInt("state_right_bottom_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps ImageView's own state under state_instance and adds type and radii; imageSize and
        // circleRadius are not saved because onMeasure recomputes them.
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", type);
        bundle.putInt("state_border_radius", borderRadius);
        bundle.putInt("state_left_top_radius", leftTopRadius);
        bundle.putInt("state_left_bottom_radius", leftBottomRadius);
        bundle.putInt("state_right_top_radius", rightTopRadius);
        bundle.putInt("state_right_bottom_radius", rightBottomRadius);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Whole-view rectangle used by types 1 and 2.
        bounds = new RectF(0, 0, w, h);
    }

    //设置圆角大小
    public void setBorderRadius(int borderRadius) {
        // Input is dp; redraws only when the pixel value actually changes.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        // Any value other than 0, 1 or 2 becomes 0. requestLayout makes onMeasure apply the square
        // rule again.
        if (this.type != type) {
            this.type = type;
            // 1：圆角，0：圆形
            if (this.type != 0
                    && this.type != 1
                    && this.type != 2) {
                this.type = 0; // 默认圆形
            }
            requestLayout();
        }
    }
}
