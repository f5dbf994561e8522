/*
 * Lets the user pan and pinch-zoom a picture by editing one Matrix that the image view draws with.
 * Each touch event goes to a scale gesture detector, whose steps post-scale the matrix around the
 * pinch focus, and single-finger moves post-translate the same matrix. setPostTranslate and
 * changeFullStyle reset that matrix to a fixed placement. getRectBitmap reads back what is drawn
 * on screen inside a rectangle, so a crop matches whatever the matrix currently shows.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture under the crop rectangle: moved with one finger, zoomed with two, while enabled.
 * The listener hears when a touch begins (true) and ends (false).
 */
public class NoteBookCropImageFrame extends AppCompatImageView {

    public interface OnTouchListenr {
        void onTouch(boolean hasTouched);
    }

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private OnTouchListenr mListener;
    private float mLastX;
    private float mLastY;

    public NoteBookCropImageFrame(Context context) {
        this(context, null);
    }

    public NoteBookCropImageFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix given to setImageMatrix; other
        // scale types would ignore it.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Post-scaling keeps earlier moves and zooms and holds the focus point in place.
                // For example, a factor of 1.1 around (200, 300) enlarges the picture by 10% about
                // that point.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setTouchListenr(OnTouchListenr listener) {
        mListener = listener;
    }

    public void setPostTranslate(int left, int top) {
        // Drops any zoom or move and places the picture unscaled with its top-left corner at
        // (left, top).
        mMatrix.reset();
        mMatrix.postTranslate(left, top);
        setImageMatrix(mMatrix);
    }

    /**
     * Scales the picture to cover the whole frame, centred.
     */
    public void changeFullStyle() {
        Drawable d = getDrawable();
        // Does nothing before layout or without a sized drawable, where the ratios below would
        // divide by zero or come out zero.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return;
        }
        // The larger ratio makes the picture cover both sides. A 500x800 picture in a 1000x1000
        // frame gets scale max(2, 1.25) = 2, becoming 1000x1600, and is then moved by (0, -300) to
        // centre it.
        float scale = Math.max(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * What the frame shows inside the rectangle (in the frame's coordinates).
     */
    public Bitmap getRectBitmap(RectF rect) {
        if (rect == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Renders the whole view, with the matrix applied, into a bitmap the size of the view.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        // Clamps the rectangle to the view, so (-10, 20, 500, 1200) on a 1000x1000 frame becomes
        // left 0, top 20, right 500, bottom 1000. A rectangle lying fully outside the view gives
        // null.
        int left = Math.max(0, (int) rect.left);
        int top = Math.max(0, (int) rect.top);
        int right = Math.min(getWidth(), (int) rect.right);
        int bottom = Math.min(getHeight(), (int) rect.bottom);
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(whole, left, top, right - left, bottom - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch to other views and keeps the matrix
        // unchanged.
        if (!isEnabled()) {
            return false;
        }
        // Every event goes to the detector first so it can follow all pointers, including during
        // moves handled below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                if (mListener != null) {
                    mListener.onTouch(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning pauses during a pinch and while more than one finger is down. The last
                // position is still updated, so the picture does not jump when panning resumes.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, a remaining finger becomes the reference: lifting index 0
                // keeps index 1, and lifting any other keeps index 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onTouch(false);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
