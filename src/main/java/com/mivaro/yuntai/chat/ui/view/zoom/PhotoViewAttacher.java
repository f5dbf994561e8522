/*
 * Zooms and pans a picture by combining two matrices: fitMatrix fits the drawable to the view, and
 * the field matrix holds the user's zoom and drag on top of it. Every touch goes to a scale
 * detector and a gesture detector. Pinches and double taps call zoomBy, drags move the matrix
 * while zoomed, and apply shows the result. At scale 1 the user matrix is reset and the view
 * returns to FIT_CENTER; otherwise the view uses MATRIX with the product of both. getDisplayRect
 * maps the drawable through that same product to turn a tap into fractions of the picture.
 */
package com.mivaro.yuntai.chat.ui.view.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 3x), drag when zoomed, double tap to zoom
 * in or back, a long press passed to the view's long-click listener, and a single tap reported with its place on the picture as fractions (0 to 1).
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    /**
     * The user's zoom and pan only, in view pixels, applied after the fit; it is the identity at
     * scale 1.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Current zoom relative to the fitted picture, kept within 1..MAX_SCALE by zoomBy.
     */
    private float scale = 1f;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        // A tap at x 150 on a picture shown from 100 to 300 gives 50 / 200 = 0.25.
                        photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    } else {
                        // Also sent when the view has no drawable, since getDisplayRect then gives
                        // null.
                        photoTapListener.onPhotoTap(imageView, -1f, -1f);
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                imageView.performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/scale lands exactly on 1 and resets; at 1 it
                // doubles. Double taps therefore toggle between 1x and 2x about the tap point.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the drag is not consumed and the picture stays where it is.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return scale > 1f;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The requested scale is clamped and the factor recomputed, so the matrix grows only by
        // what was allowed. At 2.5x, a pinch factor of 1.6 asks for 4x, is clamped to 3x, and
        // scales by 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        if (scale == 1f) {
            // Back at 1x the pan is dropped too, so the picture returns to exactly its fitted
            // place.
            matrix.reset();
        } else {
            matrix.postScale(factor, factor, focusX, focusY);
        }
        apply();
    }

    private void apply() {
        // At 1x, FIT_CENTER places the picture and the image matrix is not set. The fit is rebuilt
        // on every call, so a changed view size or drawable is picked up.
        imageView.setScaleType(scale == 1f ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.MATRIX);
        if (scale != 1f) {
            Matrix display = new Matrix(fitMatrix());
            display.postConcat(matrix);
            imageView.setImageMatrix(display);
        }
    }

    private Matrix fitMatrix() {
        Matrix fit = new Matrix();
        Drawable d = imageView.getDrawable();
        // No drawable, or no intrinsic size, gives the identity, leaving the user matrix alone to
        // place the picture.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return fit;
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix display = new Matrix(fitMatrix());
        display.postConcat(matrix);
        display.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumed, so the view's own click and long-click detection never runs; this is
        // why long press is forwarded by hand.
        return true;
    }

    public interface OnPhotoTapListener {
        /** x and y are fractions of the picture's width and height; -1 for a tap beside it */
        void onPhotoTap(View view, float x, float y);
    }
}
