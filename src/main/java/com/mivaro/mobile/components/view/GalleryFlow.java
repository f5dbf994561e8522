/*
 * A Gallery that, depending on the needZoom and needTrans style attributes, shifts off-centre
 * children along the camera z axis and fades them by their distance from its centre. Static
 * transformations are enabled, so the Gallery asks getChildStaticTransformation about each child
 * as it draws. That method compares the child's centre with centerX, which is cached in
 * onSizeChanged. A fling moves a single item by sending a left or right key press. Touch
 * interception claims moves that are more than twice as horizontal as vertical.
 */
package com.mivaro.mobile.components.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.mivaro.mobile.components.R;

/**
 * 画廊类
 */
public class GalleryFlow extends Gallery {

    private Camera camera;
    private boolean needZoom;
    private boolean needTrans;
    /**
     * Caps the magnitude of the z-shift value and is also the threshold below which applyCoverFlow
     * adds depthOffset.
     */
    private int maxTranslation = 60;
    /**
     * Horizontal centre of the content area, recomputed on each size change. The centred branch
     * below needs exact equality with it.
     */
    private int centerX;
    //按下时的 X、Y 坐标
    private float downX, downY;


    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GalleryStyle);
        needTrans = typedArray.getBoolean(R.styleable.GalleryStyle_needTrans, false);
        needZoom = typedArray.getBoolean(R.styleable.GalleryStyle_needZoom, false);
        typedArray.recycle();
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GalleryStyle);
        needTrans = typedArray.getBoolean(R.styleable.GalleryStyle_needTrans, false);
        needZoom = typedArray.getBoolean(R.styleable.GalleryStyle_needZoom, false);
        typedArray.recycle();
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * Width 1000 with left padding 20 and right padding 40 gives (1000-60)/2+20 = 490.
     */
    private int getCenterOfCoverFlow() {
        return (getWidth()
                - getPaddingLeft()
                - getPaddingRight())
                / 2 + getPaddingLeft();
    }

    @Override
    protected boolean getChildStaticTransformation(View child,
                                                   Transformation transformation) {
        // Integer centre. A child one pixel off centerX takes the off-centre branch, with an
        // offset near 0.
        final int childCenter = child.getLeft() + child.getWidth() / 2;
        final int childWidth = child.getWidth();
        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_MATRIX);

        if (childCenter == centerX) {
            if (needZoom) {
                applyCoverFlow(child, transformation, 0);
            }
            if (needTrans) {
                child.setAlpha(1);
            }
        } else {
            // The distance from centre in child widths: centerX 490, child centre 290 and width
            // 200 give 1.0, so translation is 60 and alpha clamps to 150, giving an alpha of
            // (255-150)/255 ≈ 0.41.
            float centerOffset = (centerX - childCenter) / (float) childWidth;

            if (needZoom) {
                int translation = (int) (maxTranslation * centerOffset);
                // Clamps to ±maxTranslation, so a child two widths away is shifted as one exactly
                // one width away.
                if (Math.abs(translation) > maxTranslation) {
                    if (translation < 0) {
                        translation = -maxTranslation;
                    } else {
                        translation = maxTranslation;
                    }
                }
                applyCoverFlow(child, transformation, translation);
            }

            if (needTrans) {
                // 0.5 gives 127. The clamp to ±150 keeps the value passed to setAlpha between
                // 105/255 and 1.
                int alpha = (int) (centerOffset * 255);
                if (Math.abs(alpha) > 150) {
                    if (alpha < 0) {
                        alpha = -150;
                    } else {
                        alpha = 150;
                    }
                }
                child.setAlpha((255 - Math.abs(alpha)) / 255f);
            }
        }
        // Returning true tells the Gallery to apply the filled transformation when drawing the
        // child.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = getCenterOfCoverFlow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Added to the z shift only while the shift magnitude is below maxTranslation.
     */
    int depthOffset = -120; // 焦点-中心-镜头之间的距离（偏移量）

    /**
     * 3D 卷曲特效
     */
    private void applyCoverFlow(View child, Transformation transformation,
                                int rotationAngle) {
        if (camera == null) {
            camera = new Camera();
        }

        camera.save();

        Matrix imageMatrix = transformation.getMatrix();
        // The pivot uses the layout params, so they must hold pixel sizes for it to land at the
        // child's centre.
        int imageHeight = child.getLayoutParams().height;
        int imageWidth = child.getLayoutParams().width;
        int rotation = Math.abs(rotationAngle);

        // Net z shift: 0 gives 100-120 = -20, 40 gives 100-120+60 = 40, 59 gives 68.5, and 60 or
        // more leaves just 100.
        camera.translate(0.0f, 0.0f, 100.0f);
        // 图片角度渐进变化
        if (rotation < maxTranslation) {
            float depthZ = (float) (depthOffset + (rotation * 1.5));
            camera.translate(0.0f, 0.0f, depthZ); // 按照图片移动的程序，同步图片z轴移动
        }

        camera.getMatrix(imageMatrix);
        imageMatrix
                .preTranslate(-(imageWidth / 2f), -(imageHeight / 2f));
        imageMatrix.postTranslate((imageWidth / 2f), (imageHeight / 2f));
        camera.restore();
    }

    /**
     * Turns any fling into one key press, so the gallery steps a single item. A finger moving
     * right sends DPAD_LEFT, toward the previous item.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int keyCode;
        boolean isLeft = e2.getX() > e1.getX();
        keyCode = isLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Passes the down to the Gallery's own touch handling so it sees the gesture
                // start, even though this method returns false for it.
                super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = Math.abs(ev.getX() - downX);
                float y = Math.abs(ev.getY() - downY);
                // Intercepts only clearly horizontal moves: dx 30 with dy 10 gives 20 < 30, so it
                // intercepts; with dy 20, 40 < 30 fails.
                return y * 2 < x;
            default:
                break;
        }
        return false;
    }
}
