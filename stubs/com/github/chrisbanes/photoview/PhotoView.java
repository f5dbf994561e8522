/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView 2.x, JitPack only, not served by the
 * registry), written from its callers: an ImageView whose picture zooms by pinch and double tap,
 * pans when zoomed (handing the drag to a ViewPager parent at the picture's edge), and reports a
 * single tap on the picture to an OnPhotoTapListener.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private Matrix drawMatrix;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private GestureDetector gestures;
    private ScaleGestureDetector scaler;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The ImageView constructor may already have set a scale type from the layout.
        ScaleType fromLayout = super.getScaleType();
        if (fromLayout != ScaleType.MATRIX && fromLayout != ScaleType.FIT_CENTER) {
            scaleType = fromLayout;
        }
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaler.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                suppMatrix.postTranslate(-dx, -dy);
                boolean atEdge = fitToView();
                apply();
                if (atEdge) {
                    allowParentIntercept(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                zoomTo(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (hasOnClickListeners()) {
                    performClick();
                }
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }
        });
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomTo(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        updateBaseMatrix();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setScaleType(ScaleType type) {
        if (baseMatrix == null) {
            // called from the ImageView constructor; the constructor above takes it over
            super.setScaleType(type);
            return;
        }
        if (type != null && type != ScaleType.MATRIX && type != scaleType) {
            scaleType = type;
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return baseMatrix == null ? super.getScaleType() : scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // a pager parent keeps the swipe unless the picture is zoomed in
            allowParentIntercept(getScale() <= MIN_SCALE);
        }
        boolean handled = scaler.onTouchEvent(event);
        handled |= gestures.onTouchEvent(event);
        return handled;
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        fitToView();
        apply();
    }

    /** The picture's bounds on screen, or null without a picture. */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null || drawMatrix == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the zoomed picture covering the view (or centred where it is smaller than the view);
     * returns whether the horizontal pan hit an edge.
     */
    private boolean fitToView() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect == null) {
            return true;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        boolean atEdge = false;
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2 - rect.left;
            atEdge = true;
        } else if (rect.left > 0) {
            dx = -rect.left;
            atEdge = true;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
            atEdge = true;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        return atEdge;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** Fits the picture to the view the way the chosen scale type does, and drops any zoom. */
    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scale;
            switch (scaleType) {
                case CENTER:
                    baseMatrix.postTranslate((vw - dw) / 2, (vh - dh) / 2);
                    break;
                case CENTER_CROP:
                    scale = Math.max(vw / dw, vh / dh);
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
                    break;
                case CENTER_INSIDE:
                    scale = Math.min(1f, Math.min(vw / dw, vh / dh));
                    baseMatrix.postScale(scale, scale);
                    baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
                    break;
                default:
                    Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                            : scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                            : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
                            : Matrix.ScaleToFit.CENTER;
                    baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), fit);
                    break;
            }
        }
        apply();
    }
}
