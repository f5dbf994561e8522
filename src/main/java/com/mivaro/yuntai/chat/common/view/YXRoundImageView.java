/*
 * Image view that clips its content to a rounded rectangle, with each corner chosen separately.
 * onSizeChanged allocates an off-screen bitmap the size of the view, a canvas that draws into it,
 * and a BitmapShader on bitmapPaint that samples it. onDraw rebuilds the corner path, renders the
 * drawable into the off-screen bitmap, then fills the path with bitmapPaint, so only pixels inside
 * the rounded outline appear. With no drawable it fills the path with a light placeholder colour
 * and draws the default icon in the centre. onDraw relies on onSizeChanged having run, because
 * viewRect, shaderBitmap and bitmapCanvas are only created there.
 */
package com.mivaro.yuntai.chat.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;

/**
 * 圆角矩形
 */
public class YXRoundImageView extends AppCompatImageView {

    /**
     * 绘制图片内容的离屏画布，结果经BitmapShader按圆角路径绘制
     */
    private Canvas bitmapCanvas;
    /**
     * View及内容绘制区域
     */
    private RectF viewRect;
    /**
     * 默认占位图的尺寸
     */
    private RectF defaultImageRect;
    /**
     * 圆角位置：左上角
     */
    private static final int LEFT_TOP = 1;
    /**
     * 圆角位置：右上角
     */
    private static final int RIGHT_TOP = 2;
    /**
     * 圆角位置：左下角
     */
    private static final int LEFT_BOTTOM = 4;
    /**
     * 圆角位置：右下角
     */
    private static final int RIGHT_BOTTOM = 8;
    /**
     * 圆角位置：四个角
     */
    private static final int ALL = LEFT_BOTTOM | RIGHT_BOTTOM | LEFT_TOP | RIGHT_TOP;
    /**
     * 当前圆角类型
     */
    private int roundType = ALL;
    /**
     * 圆角半径x
     */
    private float roundRadius = 0;
    /**
     * 圆角半径y
     */
    private float roundRadiusY = 0;
    /**
     * Reset and rebuilt from viewRect and the corner flags on every draw.
     */
    private final Path roundPath = new Path();

    private final Paint bitmapPaint = new Paint();
    private final Paint placeholderPaint;
    /**
     * Replaced on every size change; the shader on bitmapPaint is rebound to the current instance
     * each time.
     */
    private Bitmap shaderBitmap;
    /**
     * Decoded once per instance and scaled into defaultImageRect whenever no drawable is set.
     */
    private final Bitmap defaultBitmap;

    /**
     * Every constructor repeats the same paint and placeholder setup, because placeholderPaint and
     * defaultBitmap are final and must be assigned in each one.
     */
    public YXRoundImageView(Context context) {
        super(context);
        bitmapPaint.setAntiAlias(true);
        placeholderPaint = new Paint();
        placeholderPaint.setAntiAlias(true);
        placeholderPaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setColor(0xFFF6F7FA);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yx_ic_image_default);
    }

    public YXRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint.setAntiAlias(true);
        placeholderPaint = new Paint();
        placeholderPaint.setAntiAlias(true);
        placeholderPaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setColor(0xFFF6F7FA);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yx_ic_image_default);
    }

    public YXRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapPaint.setAntiAlias(true);
        placeholderPaint = new Paint();
        placeholderPaint.setAntiAlias(true);
        placeholderPaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setColor(0xFFF6F7FA);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yx_ic_image_default);
    }

    /**
     * The radii array holds x/y pairs in the corner order Path.addRoundRect uses: top-left,
     * top-right, bottom-right, bottom-left. A corner whose bit is clear keeps radius 0 and stays
     * square. Example: roundType LEFT_TOP | RIGHT_TOP (3) with radius 12 gives
     * {12,12,12,12,0,0,0,0}, so only the top edge is rounded.
     */
    private void buildRoundPath() {
        roundPath.reset();
        float[] radii = new float[8];
        if ((roundType & LEFT_TOP) != 0) {
            radii[0] = roundRadius;
            radii[1] = roundRadiusY;
        }
        if ((roundType & RIGHT_TOP) != 0) {
            radii[2] = roundRadius;
            radii[3] = roundRadiusY;
        }
        if ((roundType & RIGHT_BOTTOM) != 0) {
            radii[4] = roundRadius;
            radii[5] = roundRadiusY;
        }
        if ((roundType & LEFT_BOTTOM) != 0) {
            radii[6] = roundRadius;
            radii[7] = roundRadiusY;
        }
        roundPath.addRoundRect(viewRect, radii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each frame so that setRoundRadius and setRoundType take effect on the next
        // draw.
        buildRoundPath();
        final Drawable drawable = getDrawable();
        if(drawable == null){
            // Placeholder case: a background fill clipped to the rounded shape, then the default
            // icon scaled into the centred square.
            canvas.drawPath(roundPath,placeholderPaint);
            canvas.drawBitmap(defaultBitmap,null,defaultImageRect,null);
            return;
        }
        Matrix drawMatrix = getImageMatrix();
        int saveCount = -1;
        int top = getPaddingTop();
        int left = getPaddingLeft();
        // The off-screen bitmap is reused between frames, so it is cleared to transparent first;
        // otherwise pixels from the previous image would show through.
        shaderBitmap.eraseColor(0x00000000);
        // Padding and the image matrix (the scale type) are applied on the off-screen canvas, the
        // same way ImageView positions its drawable. Save and restore keep the translation from
        // building up over successive frames.
        if (drawMatrix != null || top != 0 || left != 0) {
            saveCount = bitmapCanvas.getSaveCount();
            bitmapCanvas.save();
            bitmapCanvas.translate(left, top);
            if (drawMatrix != null) {
                bitmapCanvas.concat(drawMatrix);
            }
            drawable.draw(bitmapCanvas);
            // In this branch saveCount comes from getSaveCount, which is at least 1, so the
            // restore always runs.
            if (saveCount != -1) {
                bitmapCanvas.restoreToCount(saveCount);
            }
        } else {
            drawable.draw(bitmapCanvas);
        }
        // The shader bitmap matches the view size, so filling the path copies the off-screen image
        // pixel for pixel and cuts it to the rounded outline.
        canvas.drawPath(roundPath, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRect = new RectF(0, 0, w, h);

        // The placeholder icon fills a 27dp square centred in the view. Integer halving can shrink
        // it by one pixel: 81px gives a half of 40 and an 80px square.
        final int placeholderSize = YXDimenUtils.dip2px(getContext(),27);
        final int halfPlaceholderSize = placeholderSize/2;
        defaultImageRect = new RectF(viewRect.centerX()-halfPlaceholderSize,viewRect.centerY()-halfPlaceholderSize,
                viewRect.centerX()+halfPlaceholderSize,viewRect.centerY()+halfPlaceholderSize);
        // Math.max(..., 1) avoids the exception createBitmap throws for a zero width or height,
        // for example while the view measures 0x0.
        shaderBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(shaderBitmap);
        // A new shader is bound each time because a BitmapShader is tied to the one bitmap it was
        // created with.
        bitmapPaint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /**
     * 设置圆角半径（默认四角圆角）
     *
     * @param roundRadius 圆角半径
     */
    public void setRoundRadius(float roundRadius) {
        // x and y get the same value, so the corners are circular arcs.
        this.roundRadius = roundRadius;
        this.roundRadiusY = roundRadius;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 设置圆角类型
     *
     * @param roundType 圆角的位置，默认{@link #ALL}
     */
    public void setRoundType(int roundType) {
        // The request is ignored if it equals the current type or has none of the four corner bits
        // set (for example 0 or 16). Bits beyond ALL are stored but buildRoundPath never reads
        // them.
        if (roundType != this.roundType && (roundType & ALL) != 0) {
            this.roundType = roundType;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
