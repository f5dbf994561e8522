/*
 * Image view for cropping: the user pans with one or more fingers, pinches to zoom and double-taps
 * to toggle zoom. A clip rectangle with a configurable aspect ratio stays fixed, either vertically
 * centered or at a set top offset, and everything outside it is darkened. All movement goes
 * through imageMatrix, which MATRIX scale type applies to the drawable. Setting a new image posts
 * a reset that scales the image to cover the clip rectangle. clip() renders the view with the
 * border hidden and cuts out the part of the clip rectangle the image covers, and its overloads
 * then scale and compress that result through BitmapUtil.
 */
package com.mivaro.clipimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ClipImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Scale at which the image just covers the clip rect; double-tap compares the current scale
     * against it.
     */
    private float initialScale = 1f;
    /**
     * Zoom limits set by initialImageMatrix to 5x and 0.2x of initialScale; both stay 0 until an
     * image has been laid out.
     */
    private float maxScale;
    private float minScale;
    /**
     * True while a double-tap zoom is pending, so further double taps are consumed without effect.
     */
    private boolean animating;
    /**
     * Pointer centroid and pointer count from the previous event; a change in count restarts drag
     * tracking so adding or lifting a finger does not make the image jump.
     */
    private float lastCenterX;
    private float lastCenterY;
    private boolean isDragging;
    private int lastPointerCount;
    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch array reused by getScale to read the matrix.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Clip area in view coordinates, recomputed in onSizeChanged.
     */
    private Rect clipRect = new Rect();
    /**
     * Cleared during clip() so the border drawable is not drawn into the output.
     */
    private boolean borderVisible = true;
    private Paint maskPaint = new Paint();
    /**
     * Clip aspect ratio as width to height, both defaulting to 1.
     */
    private int aspectWidth;
    private int aspectHeight;
    private int paddingHorizontal;
    private int paddingTop;
    private int maskColor;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // MATRIX scale type is required for setImageMatrix to position the drawable.
        setScaleType(ImageView.ScaleType.MATRIX);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        aspectWidth = ta.getInteger(R.styleable.ClipImageView_civWidth, 1);
        aspectHeight = ta.getInteger(R.styleable.ClipImageView_civHeight, 1);
        paddingHorizontal = ta.getDimensionPixelSize(R.styleable.ClipImageView_civClipPaddingHorizontal, 0);
        // -1 marks an unset top padding, and onSizeChanged then centers the clip rect vertically.
        paddingTop = ta.getDimensionPixelSize(R.styleable.ClipImageView_civClipPaddingTop, -1);
        maskColor = ta.getColor(R.styleable.ClipImageView_civMaskColor, 0xB2000000);
        ta.recycle();

        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (animating)
                    return true;
                float x = e.getX();
                float y = e.getY();
                // Applies one zoom step 16 ms later instead of animating; returning true makes
                // onTouch skip scaling and dragging for this event.
                postDelayed(new AutoScaleRunnable(x, y), 16);
                animating = true;
                return true;
            }
        });
    }

    public Bitmap clip() {
        final RectF matrixRect = getMatrixRectF();
        // Returns null when the image does not overlap the clip rect at all.
        if (matrixRect.top >= clipRect.bottom
                || matrixRect.bottom <= clipRect.top
                || matrixRect.left >= clipRect.right
                || matrixRect.right <= clipRect.left)
            return null;

        // Draws the whole view into an RGB_565 bitmap with the border hidden, then shows the
        // border again and requests a redraw.
        borderVisible = false;
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        draw(canvas);
        borderVisible = true;
        postInvalidate();

        // Intersects the image bounds with the clip rect, e.g. an image spanning x 50..400 and a
        // clip of 20..380 gives left 50 and right 380. The crop therefore excludes both the mask
        // and any uncovered part of the clip rect.
        int left = matrixRect.left > clipRect.left ? (int)matrixRect.left : clipRect.left;
        int top = matrixRect.top > clipRect.top ? (int)matrixRect.top : clipRect.top;
        int right = matrixRect.right < clipRect.right ? (int)matrixRect.right : clipRect.right;
        int bottom = matrixRect.bottom < clipRect.bottom ? (int)matrixRect.bottom : clipRect.bottom;
        result = Bitmap.createBitmap(result, left, top, right - left, bottom - top);
        return result;
    }

    /**
     * Scales the clipped bitmap to exactly width by height, and yields null when clip() does.
     */
    public Bitmap clip(int width, int height) {
        Bitmap bitmap = clip();
        bitmap = BitmapUtil.scaleBitmap(bitmap, width, height);
        return bitmap;
    }

    /**
     * maxSize is in kilobytes, and compressToSize may recycle the scaled bitmap and return a new
     * one.
     */
    public Bitmap clip(int width, int height, int maxSize) {
        Bitmap bitmap = clip(width, height);
        bitmap = BitmapUtil.compressToSize(bitmap, maxSize);
        return bitmap;
    }

    /**
     * Only uniform scales and translations are applied to imageMatrix, so the x scale is the
     * current zoom.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable's intrinsic bounds through imageMatrix to get the image's on-screen
     * rectangle, or an empty rect at the origin when there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF f = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            f.set(0.0F, 0.0F, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(f);
        }

        return f;
    }

    /**
     * Centers the drawable on the clip rect and scales it to cover that rect. For example, a
     * 1000x500 drawable with a 300x300 clip gives xScale 0.3 and yScale 0.6, so 0.6 is used and
     * the image becomes 600x300, overflowing horizontally. It depends on clipRect having been set
     * by onSizeChanged.
     */
    private void initialImageMatrix() {
        Drawable d = getDrawable();
        if (d == null)
            return;

        final int viewWidth = clipRect.width();
        final int viewHeight = clipRect.height();
        final int drawableWidth = d.getIntrinsicWidth();
        final int drawableHeight = d.getIntrinsicHeight();

        float xScale = (viewWidth * 1.0f) / drawableWidth;
        float yScale = (viewHeight * 1.0f) / drawableHeight;
        float scaledSize = Math.max(xScale, yScale);

        initialScale = scaledSize;
        maxScale = scaledSize * 5f;
        minScale = scaledSize * 0.2f;

        // Resetting first makes repeated calls start from the identity matrix.
        imageMatrix.reset();
        setImageMatrix(imageMatrix);

        float dx = clipRect.centerX() - (drawableWidth / 2f);
        float dy = clipRect.centerY() - (drawableHeight / 2f);
        imageMatrix.postTranslate(dx, dy);

        // Scaling about the clip center keeps the centered image centered.
        imageMatrix.postScale(scaledSize, scaledSize, clipRect.centerX(), clipRect.centerY());
        setImageMatrix(imageMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        maskPaint.setColor(maskColor);
        maskPaint.setStyle(Paint.Style.FILL);
        // Four rectangles cover the areas above, below, left and right of the clip rect, leaving
        // the clip rect itself unmasked.
        canvas.drawRect(0, 0, width, clipRect.top, maskPaint);
        canvas.drawRect(0, clipRect.bottom, width, height, maskPaint);
        canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, maskPaint);
        canvas.drawRect(clipRect.right, clipRect.top, width, clipRect.bottom, maskPaint);

        if (borderVisible) {
            Drawable overlay;
            // The overload that takes a theme exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                overlay = getResources().getDrawable(R.drawable.clip_image_clip_border, null);
            } else {
                overlay = getResources().getDrawable(R.drawable.clip_image_clip_border);
            }
            overlay.setBounds(clipRect);
            overlay.draw(canvas);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        final Drawable d = getDrawable();
        if (d == null)
            return true;

        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // Scales only toward the allowed range: zooming in while below maxScale, or zooming out
        // while above minScale.
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            float temp = scale * scaleFactor;
            // Clamps the factor so the result lands on the limit, e.g. scale 2.8, max 3.0 and
            // factor 1.2 would give 3.36, so the factor becomes 3.0/2.8, about 1.071.
            if (temp < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(imageMatrix);
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clipRect.left = paddingHorizontal;
        clipRect.right = w - paddingHorizontal;

        // Clip height follows the width and the aspect ratio, e.g. width 1080 minus 2x40 padding
        // is 1000, and a 4:3 ratio gives height 750.
        int height = (int) (1f * clipRect.width() * aspectHeight / aspectWidth);
        if (paddingTop < 0)
            clipRect.top = (h - height) / 2;
        else
            clipRect.top = paddingTop;
        clipRect.bottom = clipRect.top + height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Double taps are checked first and end handling of that event.
        if (gestureDetector.onTouchEvent(event))
            return true;

        // The scale detector receives every other event, so panning can run alongside pinching.
        scaleDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float sumX = 0f, sumY = 0f;

        for (int index = 0; index < pointerCount; ++index) {
            sumX += event.getX(index);
            sumY += event.getY(index);
        }

        // Panning follows the centroid of all pointers, so during a pinch the image also moves
        // with the midpoint.
        float centerX = sumX / pointerCount;
        float centerY = sumY / pointerCount;

        // When the pointer count changes, the reference centroid is reset and dragging must pass
        // the touch slop again.
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastCenterX = centerX;
            lastCenterY = centerY;
            lastPointerCount = pointerCount;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = centerX - lastCenterX;
                float dy = centerY - lastCenterY;

                // Dragging starts once a move reaches the system touch slop, and after that every
                // move translates the image.
                if (!isDragging)
                    isDragging = isDrag(dx, dy);
                if (isDragging) {
                    imageMatrix.postTranslate(dx, dy);
                    setImageMatrix(imageMatrix);
                }
                lastCenterX = centerX;
                lastCenterY = centerY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting to 0 makes the next down event count as a change in pointers, which
                // re-seeds the centroid.
                lastPointerCount = 0;
                break;
        }

        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean isDrag(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) >= ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Deferred with post() so the reset runs after the new drawable is set, on a later pass of the
     * UI thread.
     */
    private void postResetImageMatrix() {
        post(new Runnable() {
            @Override
            public void run() {
                initialImageMatrix();
            }
        });
    }

    /**
     * Each way of setting an image resets zoom and position.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        postResetImageMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        postResetImageMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        postResetImageMatrix();
    }

    /**
     * One-step double-tap zoom: at the initial scale it zooms to twice that scale about the tap
     * point, and at any other scale it restores the initial fit.
     */
    private class AutoScaleRunnable implements Runnable {
        boolean needsReset;
        private float focusX;
        private float focusY;

        public AutoScaleRunnable(float x, float y) {
            focusX = x;
            focusY = y;
            // Decided when the tap happens by exact float comparison, so any scale even slightly
            // different from initialScale leads to a reset.
            if (getScale() == initialScale)
                needsReset = false;
            else
                needsReset = true;
        }

        @Override
        public void run() {
            if (needsReset) {
                imageMatrix.reset();
                setImageMatrix(imageMatrix);
                initialImageMatrix();
            } else {
                // Because the scale equals initialScale here, the factor is 2, e.g. 1.2 / 0.6.
                float scale = (initialScale * 2) / getScale();
                imageMatrix.postScale(scale, scale, focusX, focusY);
                setImageMatrix(imageMatrix);
            }

            // Clears the flag so the next double tap is accepted.
            animating = false;
        }
    }

    /**
     * Sets the clip aspect to the ratio in hundredths, e.g. 1.5 gives 150:100; clipRect is only
     * recomputed in onSizeChanged, so the new ratio applies from the next size change.
     */
    public void setPicRadio(float ratio) {
        aspectWidth = (int) (100 * ratio);
        aspectHeight = 100;
        invalidate();
    }
}
