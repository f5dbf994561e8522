/*
 * Draws a round record button and draws each recorded segment as a clockwise arc around it; the
 * button's size and center shape depend on photo or video mode, recording state and whether
 * segments exist. Callers push segment values through the setProgress overloads and remove them
 * from the end, and every change posts a redraw. onDraw turns each value into a sweep of value /
 * max * 360 degrees. setRecording starts a CountDownTimer animation that moves the outer width and
 * inner radius in fixed steps, and onDraw uses those animated values while mShowAnim is true. All
 * geometry comes from the width captured in onLayout, and both circle coordinates use that width,
 * so the drawing centers on a square whose side is mWidth.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.content.editor.videoeditor.R;

import java.util.ArrayList;


public class SegmentProgressBtn extends View {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;
    private static final int DEFAULT_COLOR = 0xffffffff;
    private int mWidth;
    private int mHeight;
    private int mMaxProgress;
    private int mBgColor; //中心背景颜色
    private int mProgressColor;  //进度条颜色
    private int mProgressSelectColor;
    private int mSperatorColor; //分割线颜色
    private int mSperatorWidth; //分割线宽度
    /**
     * Segment values in drawing order, each measured against mMaxProgress; the list mutators and
     * onDraw synchronize on the view, so they do not interleave.
     */
    private ArrayList<Integer> mProgressList = new ArrayList<>();

    private Paint mBgPaint, mProgressPaint, mSperatorPaint, mProgressSelectPaint;
    private RectF mBgRectF = null;  //中心背景View

    private boolean mIsSelectLastProgress = false;

    private int mType = TYPE_PHOTO;

    private boolean mIsRecording = false;
    /**
     * Outer-size fractions of the view width: 0.8125 at rest with no segments, 15/16 when paused
     * with segments, and the full width while recording.
     */
    private float defaultScale = 0.8125f;
    private float recordingScale = 1.0f;
    private float pauseScale = 15 / 16f;
    /**
     * While true, onDraw takes its outer width and video inner radius from animRealWidth and
     * animInnerR instead of the static scales; the timer clears it when it finishes.
     */
    private boolean mShowAnim = false;
    private CountDownTimer timer;
    private float animRealWidth;
    private float animInnerR;

    public SegmentProgressBtn(Context context) {
        this(context, null);
    }

    public SegmentProgressBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentProgressBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AZ_SNSegmentProgressBar, 0, 0);
        mMaxProgress = typedArray.getInt(R.styleable.AZ_SNSegmentProgressBar_az_segmentmax, 100);
        mBgColor = typedArray.getColor(R.styleable.AZ_SNSegmentProgressBar_az_segmentbgColor, DEFAULT_COLOR);
        mProgressColor = typedArray.getColor(R.styleable.AZ_SNSegmentProgressBar_az_segmentprogressColor, DEFAULT_COLOR);
        mProgressSelectColor = typedArray.getColor(
                R.styleable.AZ_SNSegmentProgressBar_az_segmentprogressSelectColor, DEFAULT_COLOR);
        mSperatorWidth = typedArray.getDimensionPixelSize(
                R.styleable.AZ_SNSegmentProgressBar_az_segmentsperatorWidth, 4);
        mSperatorColor = typedArray.getColor(
                R.styleable.AZ_SNSegmentProgressBar_az_segmentsperatorColor, DEFAULT_COLOR);
    }

    private void initVariable() {
        mBgPaint = createStrokePaint(mBgColor);
        mProgressPaint = createStrokePaint(mProgressColor);
        mProgressSelectPaint = createStrokePaint(mProgressSelectColor);
        int sColor = mSperatorColor == DEFAULT_COLOR ? DEFAULT_COLOR : mSperatorColor;
        mSperatorPaint = createStrokePaint(sColor);
    }

    /**
     * Every paint starts as FILL; onDraw sets style and stroke width before each use because the
     * progress paints switch between filled shapes and stroked arcs.
     */
    private Paint createStrokePaint(int color) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        return mPaint;
    }

    /**
     * Animates between the rest width and the recording width over 500 ms in 16 ms ticks, adding a
     * fixed step per tick. With mWidth 160 and no segments, starting to record moves the width
     * from 130 to 160 at 30 * 16 / 500 = 0.96 per tick, and the inner radius from 45 to 37.5 at
     * -0.24 per tick; stopping runs the reverse. The tick count depends on CountDownTimer timing,
     * so the end values are reached only approximately.
     */
    private void showRecordingAnim() {
        // A running animation is cancelled first so that two timers never step the same fields.
        if (timer != null) {
            timer.cancel();
        }
        float endPercent = 0;
        if (mProgressList.size() == 0) {
            endPercent = defaultScale;
        } else {
            endPercent = pauseScale;
        }
        float endWidth = mWidth * endPercent;
        float startWidth = mIsRecording ? endWidth : mWidth;
        float endRealWidth = mIsRecording ? mWidth : endWidth;
        float duration = 500;
        float widthSpeed = (endRealWidth - startWidth) * 16 / duration;
        animRealWidth = startWidth;
        // startR equals the half-size of the recording rounded square, and radius the paused inner
        // disc; for mWidth 160, startR is 2400 / 32 / 2 = 37.5, and radius is 480 / 11 = 43 after
        // integer division.
        float startR = (mWidth * 15 / 32 / 2.0f);
        float radius = (mWidth * 3 / 11);
        float endR = radius;
        float tmpR = radius;
        float offset = mWidth / 16;
        // With no segments the animation ends on the rest inner circle: 130 / 2 - 2 * 10 = 45 for
        // mWidth 160, the same as innerRadius in the static case.
        if (mProgressList.size() == 0) {
            endR = endWidth / 2.0f - offset * 2;
            tmpR = endR;
        }
        float innerR = mIsRecording ? endR : startR;
        float tmpInnerR = mIsRecording ? startR : tmpR;
        animInnerR = innerR;
        float innerSpeed = (tmpInnerR - innerR) * 16 / duration;
        mShowAnim = true;
        timer = new CountDownTimer(500, 16) {
            @Override
            public void onTick(final long millisUntilFinished) {
                animRealWidth += widthSpeed;
                animInnerR += innerSpeed;
                postInvalidate();
            }

            @Override
            public void onFinish() {
                mShowAnim = false;
            }
        };
        timer.start();
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        int realWidth = mWidth;
        // Static outer size: photo always uses 0.8125 of the width. Video uses the full width
        // while recording, 15/16 once segments exist, and 0.8125 otherwise; any other type keeps
        // the full width.
        if (!mShowAnim) {
            if (mType == TYPE_PHOTO) {
                realWidth = (int) (mWidth * defaultScale);
            } else if (mType == TYPE_VIDEO) {
                if (!mProgressList.isEmpty() || mIsRecording) {
                    float real = mProgressList.size() == 0 ? defaultScale : pauseScale;
                    realWidth = (int) (mWidth * (mIsRecording ? recordingScale : real));
                } else {
                    realWidth = (int) (mWidth * defaultScale);
                }
            }
        } else {
            realWidth = (int) animRealWidth;
        }
        float center = mWidth / 2.0f;
        // The ring radius leaves room for a stroke of mWidth / 16, which is integer division; for
        // mWidth 160 at rest that gives 65 - 10 = 55 for the ring and 45 for the inner disc.
        float mainRadius = realWidth / 2.0f - mWidth / 16;
        float offset = mWidth / 16;
        float innerRadius = mainRadius - offset;

        // mBgRectF is set only in onLayout, so nothing but the arcs is drawn until the view has
        // been laid out.
        if (mBgRectF != null) {   //绘制背景
            mProgressPaint.setStyle(Paint.Style.STROKE);
            mProgressPaint.setStrokeWidth(mWidth / 16);
            canvas.drawCircle(center, center, mainRadius, mProgressPaint);
            if (mType == TYPE_PHOTO) {
                mBgPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(center, center, innerRadius, mBgPaint);
            } else {
                mProgressSelectPaint.setStyle(Paint.Style.FILL);
                // During the animation the inner disc follows animInnerR, and the filled
                // background disc appears only once segments exist.
                if (mShowAnim) {
                    if (mProgressList.size() != 0) {
                        canvas.drawCircle(center, center, mainRadius, mBgPaint);
                    }
                    canvas.drawCircle(center, center, animInnerR, mProgressSelectPaint);
                } else {
                    if (!mIsRecording) {
                        if (mProgressList.size() != 0) {
                            canvas.drawCircle(center, center, mainRadius, mBgPaint);
                        }
                        // When paused with segments, the inner disc uses mWidth * 3 / 11, which
                        // matches the animation's end radius up to integer rounding; with no
                        // segments it fills the inner radius.
                        float clipRadius = mWidth * 3.0f / 11.0f;
                        if (mProgressList.size() == 0) {
                            clipRadius = innerRadius;
                        }
                        canvas.drawCircle(center, center, clipRadius, mProgressSelectPaint);
                    } else {
                        canvas.drawCircle(center, center, mainRadius, mBgPaint);
                        // While recording, the center is a rounded square of half-size mWidth * 15
                        // / 64, with a corner radius of twice the stroke width; below Android M a
                        // circle with the last animated radius is drawn instead.
                        float r = mWidth * 15 / 32 / 2.0f;
                        float rx = mWidth / 16 * 2.0f;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            canvas.drawRoundRect(center - r, center - r,
                                    center + r, center + r,
                                    rx, rx,
                                    mProgressSelectPaint);
                        } else {
                            //保证兼容性，暂时不用圆角矩形,用圆形
                            canvas.drawCircle(center, center, animInnerR, mProgressSelectPaint);
                        }
                    }
                }
            }
        }
        //绘制进度条
        if (!mProgressList.isEmpty()) {
            // Arcs start at -90 degrees, the top, and run clockwise. With max 100 and segments 25
            // and 50, the first sweeps 90 degrees up to 0, and a 3-degree mark in the progress
            // color is painted over its last 3 degrees. The second then sweeps 180 degrees up to
            // 180, and the last segment gets no mark.
            RectF rectF = new RectF(center - mainRadius, center - mainRadius, center + mainRadius, center + mainRadius);
            float startProgress = -90;
            for (int i = 0; i < mProgressList.size(); i++) {
                float progress = (float) (mProgressList.get(i)) / mMaxProgress * 360;
                mProgressSelectPaint.setStyle(Paint.Style.STROKE);
                mProgressSelectPaint.setStrokeWidth(mWidth / 16);
                canvas.drawArc(rectF, startProgress, progress, false, mProgressSelectPaint);
                startProgress += progress;
                if (i < mProgressList.size() - 1) {
                    canvas.drawArc(rectF, startProgress - 3, 3, false, mProgressPaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
            final int right,
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = right - left;
        mHeight = bottom - top;
        mBgRectF = new RectF(0, 0, mWidth, mHeight);
    }

    /**
     * 删除所有分段
     */
    public synchronized void removeAllProgress() {
        // Redraws only when something was removed, and also clears the last-segment selection.
        if (!mProgressList.isEmpty()) {
            mProgressList.clear();
            mIsSelectLastProgress = false;
            postInvalidate();
        }
    }

    /**
     * 删除最后一段进度
     */
    public synchronized void removeLastProgress() {
        if (!mProgressList.isEmpty()) {
            mIsSelectLastProgress = false;
            mProgressList.remove(mProgressList.size() - 1);
            postInvalidate();
        }
    }

    public void setMax(int max) {
        this.mMaxProgress = max;
        postInvalidate();
    }

    /**
     * An index at or beyond the end appends rather than placing the value at that index: with two
     * segments, index 5 adds a third segment.
     */
    public synchronized void setProgress(int progress, int index) {
        if (index < mProgressList.size()) {
            mProgressList.set(index, progress);
        } else {
            mProgressList.add(progress);
        }
        postInvalidate();
    }

    /**
     * 设置第一段进度
     */
    public synchronized void setProgress(int progress) {
        // Replaces the first segment, or creates it when the list is empty, and leaves later
        // segments untouched.
        if (mProgressList.isEmpty()) {
            mProgressList.add(progress);
        } else {
            mProgressList.set(0, progress);
        }
        postInvalidate();
    }

    /**
     * 是否是录制视频状态
     */
    public void setRecording(boolean record) {
        // Every call restarts the size animation, even when the state has not changed.
        mIsRecording = record;
        showRecordingAnim();
    }

    /**
     * 选中最后一个进度
     */
    public void setSelectLastProgress(boolean selectLastProgress) {
        mIsSelectLastProgress = selectLastProgress;
        postInvalidate();
    }

    /**
     * TYPE_PHOTO draws a filled background disc; in the background drawing, any other value takes
     * the video branch.
     */
    public void setType(final int type) {
        mType = type;
        postInvalidate();
    }
}
