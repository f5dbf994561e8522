/*
 * Builds a row of the close word, a time label and the confirm word above an inner BarView, and
 * keeps the clip range in mStart, mClipLength and mTotal, which the layout and the bar share.
 * Every setter that changes the range calls update, which pulls the window back inside the music,
 * rewrites the label and redraws the bar. Dragging the bar changes mStart the same way.
 * startPlayAnim drives setMyValue from 0 to 1 once per clip length, repeating; resetPlayAnim, run
 * on close, confirm and detach, stops it and puts the line back at the window's left edge.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Chooses which part of a music is used: the bar stands for the whole music (total ms), the
 * window on it for the clip (myEnd ms long, from myStart). Dragging the window (when editing is
 * enabled) reports the new range on release; the confirm and close words report the choice or
 * leave. While the clip plays, a line runs through the window.
 */
public class ClipMusicLayout extends LinearLayout {

    public interface OnClipMusicListener {
        void onClipMusic(long start, long end);

        void onConfirmClipMusic(long start, long end);

        void onClose();
    }

    private OnClipMusicListener mListener;
    private int mViewType;
    private long mTotal;
    /**
     * Clip length in ms, set by setMyEnd; the end is computed from it as mStart plus this length.
     */
    private long mClipLength;
    private long mStart;
    /**
     * Fraction of the window at which the playing line is drawn; nothing here clamps it to 0..1.
     */
    private float mValue;
    /**
     * When false, BarView ignores all touches, so the window cannot be dragged.
     */
    private boolean mIsEditor = true;
    private ValueAnimator mPlayAnim;

    private final TextView mTvTime;
    private final BarView mBar;

    public ClipMusicLayout(Context context) {
        this(context, null);
    }

    public ClipMusicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        // Close, time label and confirm take weights 1, 2 and 1, so the label gets half of the
        // row's width.
        TextView close = word(context, "取消");
        mTvTime = word(context, "");
        TextView confirm = word(context, "确定");
        top.addView(close, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(mTvTime, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        top.addView(confirm, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top);
        mBar = new BarView(context);
        // The bar is 48 dp high, e.g. 144 px at density 3.
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play line is stopped before the listener runs, so it does not keep animating
                // after leaving.
                resetPlayAnim();
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayAnim();
                if (mListener != null) {
                    // Reports the range on screen, e.g. start 30000 with length 15000 gives
                    // 30000..45000.
                    mListener.onConfirmClipMusic(mStart, getEnd());
                }
            }
        });
    }

    private static TextView word(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setOnClipMusicListener(OnClipMusicListener listener) {
        mListener = listener;
    }

    /** 0: inside the editor's panel, 1: on the music screen. */
    public void setmViewType(int viewType) {
        mViewType = viewType;
    }

    public void setmTotal(long total) {
        mTotal = total;
        update();
    }

    /** The clip's length in ms. */
    public void setMyEnd(long clipLength) {
        mClipLength = clipLength;
        update();
    }

    public void setMyStart(long start) {
        // Negative starts become 0; update may still move the start back so the window fits inside
        // the total.
        mStart = Math.max(0, start);
        update();
    }

    /** How far (0..1) the playing line is through the clip. */
    public void setMyValue(float value) {
        mValue = value;
        mBar.invalidate();
    }

    public void setIsEditor(boolean isEditor) {
        mIsEditor = isEditor;
    }

    public void resetClipStartTime() {
        mStart = 0;
        update();
    }

    public void startPlayAnim() {
        resetPlayAnim();
        // With no clip length no animator is built, and the line stays at the left because
        // resetPlayAnim above set the value to 0.
        if (mClipLength <= 0) {
            return;
        }
        mPlayAnim = ValueAnimator.ofFloat(0f, 1f);
        // One 0..1 pass lasts the clip length in ms and repeats without end, so the line sweeps
        // the window once per clip, e.g. every 15 s for a length of 15000.
        mPlayAnim.setDuration(mClipLength);
        mPlayAnim.setInterpolator(new LinearInterpolator());
        mPlayAnim.setRepeatCount(ValueAnimator.INFINITE);
        mPlayAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setMyValue((Float) animation.getAnimatedValue());
            }
        });
        mPlayAnim.start();
    }

    public void resetPlayAnim() {
        if (mPlayAnim != null) {
            mPlayAnim.cancel();
            mPlayAnim = null;
        }
        // Runs even when no animator exists, so the line always returns to the window's left edge.
        setMyValue(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        resetPlayAnim();
        super.onDetachedFromWindow();
    }

    private long getEnd() {
        return mStart + mClipLength;
    }

    private void update() {
        // Applies only once the total is known: a window running past the total is slid left to
        // end at it, e.g. total 60000, length 15000 and start 50000 give start 45000; a clip
        // longer than the total gets start 0.
        if (mTotal > 0 && mStart + mClipLength > mTotal) {
            mStart = Math.max(0, mTotal - mClipLength);
        }
        mTvTime.setText(String.format(Locale.US, "%s - %s", time(mStart), time(getEnd())));
        mBar.invalidate();
    }

    private static String time(long ms) {
        // Whole seconds, truncated: 75999 ms shows 01:15, and minutes are not wrapped into hours.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private class BarView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float mDownX;
        private long mDownStart;

        BarView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            mPaint.setColor(0x66FFFFFF);
            // Grey track over the middle third of the height; with no total, only this track is
            // drawn.
            canvas.drawRect(0, h / 3f, w, h * 2 / 3f, mPaint);
            if (mTotal <= 0) {
                return;
            }
            // Ms map to px by w/total, e.g. w 1000, total 60000 and start 45000 give left 750;
            // right is capped at the total, so a clip longer than the music stops at the bar's
            // end.
            float left = w * mStart / (float) mTotal;
            float right = w * Math.min(getEnd(), mTotal) / (float) mTotal;
            mPaint.setColor(0xFFFF6600);
            canvas.drawRect(left, h / 3f, right, h * 2 / 3f, mPaint);
            mPaint.setColor(Color.WHITE);
            // The 4 px white line sits mValue of the way across the window.
            float x = left + (right - left) * mValue;
            canvas.drawRect(x - 2, 0, x + 2, h, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false means the gesture is not taken at all, so no drag can start.
            if (!mIsEditor || mTotal <= 0 || getWidth() == 0) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    // The start at touch-down is kept so each move is offset from it rather than
                    // added up.
                    mDownStart = mStart;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Dragged pixels become ms on the same w/total scale: 100 px on a 1000 px bar
                    // over 60000 ms is 6000 ms; the start is then held between 0 and total minus
                    // length.
                    long delta = (long) ((event.getX() - mDownX) / getWidth() * mTotal);
                    mStart = Math.max(0, Math.min(mDownStart + delta, mTotal - mClipLength));
                    update();
                    return true;
                case MotionEvent.ACTION_UP:
                    // A release with no net change reports nothing; other actions fall to default
                    // and are consumed without any report.
                    if (mListener != null && mStart != mDownStart) {
                        mListener.onClipMusic(mStart, getEnd());
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
