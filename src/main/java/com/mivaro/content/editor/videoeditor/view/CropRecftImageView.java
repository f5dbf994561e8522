/*
 * Holds the crop rectangle in mRect and resets it to a 10% inset of the shorter side whenever the
 * view is resized. A press near one or more edges picks, as bit flags, which edges move. Each move
 * shifts those edges by the pointer's change, kept inside the view and at least mMinSize apart,
 * and up or cancel clears the choice. onDraw dims the four bands around the rectangle, outlines it
 * and, when asked, adds lines at the thirds.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop rectangle over the picture: its edges and corners are dragged to size it (while
 * enabled); outside it the picture is dimmed, inside guide lines split it in thirds. The listener
 * hears when a drag of the rectangle begins (true) and ends (false); a touch that misses the
 * edges is not taken, so the picture below gets it.
 */
public class CropRecftImageView extends View {

    /**
     * Called with true when a press lands on an edge, and with false when a press misses every
     * edge or a drag ends or is cancelled.
     */
    public interface OntouchListener {
        void ontouch(Boolean ontouch, MotionEvent motionEvent);
    }

    /**
     * Bit flags, so a press at a corner holds two edges: LEFT|TOP is 3.
     */
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;

    private final Paint mMaskPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * A press within this many px of an edge (24 dp) grabs that edge.
     */
    private final float mTouchSlop;
    /**
     * Smallest width and height, in px, that dragging leaves the rectangle (48 dp).
     */
    private final float mMinSize;
    private boolean mShowGuideLines;
    private OntouchListener mListener;
    private int mEdges;
    private float mLastX;
    private float mLastY;

    public CropRecftImageView(Context context) {
        this(context, null);
    }

    public CropRecftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mMinSize = 48 * density;
        mMaskPaint.setColor(0x99000000);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(density);
    }

    public void setShowGuideLined(boolean show) {
        mShowGuideLines = show;
        invalidate();
    }

    public void setOntouchListener(OntouchListener listener) {
        mListener = listener;
    }

    /**
     * The rectangle, in this view's coordinates (which the picture frame below shares).
     */
    public RectF getCroppedImageRectF(Drawable drawable) {
        // Returns a copy, so callers cannot move the live rectangle; the drawable is not read.
        return new RectF(mRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080 x 1440 view the inset is 108, which gives the rectangle (108, 108) to (972,
        // 1332).
        float inset = Math.min(w, h) * 0.1f;
        mRect.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four bands cover the area outside mRect without overlapping, so the dimming is even
        // everywhere.
        canvas.drawRect(0, 0, getWidth(), mRect.top, mMaskPaint);
        canvas.drawRect(0, mRect.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mRect.top, mRect.left, mRect.bottom, mMaskPaint);
        canvas.drawRect(mRect.right, mRect.top, getWidth(), mRect.bottom, mMaskPaint);
        canvas.drawRect(mRect, mLinePaint);
        if (mShowGuideLines) {
            float dx = mRect.width() / 3f;
            float dy = mRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(mRect.left + dx * i, mRect.top, mRect.left + dx * i, mRect.bottom, mLinePaint);
                canvas.drawLine(mRect.left, mRect.top + dy * i, mRect.right, mRect.top + dy * i, mLinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mEdges = edgesAt(x, y);
                // Returning false declines the press, so the rest of the gesture does not come
                // here and the picture below can take it.
                if (mEdges == 0) {
                    if (mListener != null) {
                        mListener.ontouch(false, event);
                    }
                    return false;
                }
                mLastX = x;
                mLastY = y;
                if (mListener != null) {
                    mListener.ontouch(true, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, then stores the new position as
                // the base for the next one.
                drag(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mEdges = 0;
                if (mListener != null) {
                    mListener.ontouch(false, event);
                }
                return true;
            default:
                return true;
        }
    }

    private int edgesAt(float x, float y) {
        int edges = 0;
        // The press must also fall along the edge's length, widened by the slop, so a press far
        // past the end of an edge does not grab it.
        boolean inY = y > mRect.top - mTouchSlop && y < mRect.bottom + mTouchSlop;
        boolean inX = x > mRect.left - mTouchSlop && x < mRect.right + mTouchSlop;
        if (inY && Math.abs(x - mRect.left) < mTouchSlop) {
            edges |= EDGE_LEFT;
        }
        if (inY && Math.abs(x - mRect.right) < mTouchSlop) {
            edges |= EDGE_RIGHT;
        }
        if (inX && Math.abs(y - mRect.top) < mTouchSlop) {
            edges |= EDGE_TOP;
        }
        if (inX && Math.abs(y - mRect.bottom) < mTouchSlop) {
            edges |= EDGE_BOTTOM;
        }
        return edges;
    }

    private void drag(float dx, float dy) {
        // Each edge stays inside the view and mMinSize from the opposite edge. At density 2, with
        // right at 500, left can go no further than 404.
        if ((mEdges & EDGE_LEFT) != 0) {
            mRect.left = clamp(mRect.left + dx, 0, mRect.right - mMinSize);
        }
        if ((mEdges & EDGE_RIGHT) != 0) {
            mRect.right = clamp(mRect.right + dx, mRect.left + mMinSize, getWidth());
        }
        if ((mEdges & EDGE_TOP) != 0) {
            mRect.top = clamp(mRect.top + dy, 0, mRect.bottom - mMinSize);
        }
        if ((mEdges & EDGE_BOTTOM) != 0) {
            mRect.bottom = clamp(mRect.bottom + dy, mRect.top + mMinSize, getHeight());
        }
    }

    /**
     * When min exceeds max, min wins.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
