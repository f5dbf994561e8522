/*
 * Draws a horizontally scrollable bar waveform for choosing a clip window inside a longer piece of
 * music, and animates playback over it. initView sizes a virtual strip whose width is the view
 * width scaled by mTotal / myEnd, so one screen shows myEnd ms. onDraw shifts that strip left by
 * myStart and colours the bars up to currentProgress. onTouchEvent moves myStart as the user
 * drags, clamps it and reports it to the listener. After setMyEnd or setmTotal, initView must run
 * again (through setMyValue or a size change) before the drawing reflects the new values.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;

/**
 * 音乐裁剪SeekBar
 *
 */
public class SnArNewMusicSeekBar extends View {
    /**
     * Width in pixels of the whole virtual waveform strip, usually wider than the view; pixel and
     * millisecond positions convert through mWidth / mTotal.
     */
    private float mWidth;
    private float mHeight;
    private Paint mPaint, mUnplayedPaint;

    private int myValue = 0;
    private int myStart = 0;//音乐开始时间
    /**
     * The code treats this as the length of the selected window: the touch clamp keeps myStart +
     * myEnd within mTotal, and one view width spans myEnd ms.
     */
    private int myEnd = 15 * 1000;//音乐结束时间

    private int mTotal = 50 * 1000;//音乐总时长
    private int mTotalNum;//波形条总个数
    private int oneScreenCount;//一屏多少个波形条

    private OnSeekBarChangeListener listener;//滑动事件监听

    /**
     * 218 seconds; above this music length, setMyEnd overrides the window length on one device
     * model.
     */
    private final static int MAX_DURATION = 218*1000;

    public SnArNewMusicSeekBar(Context context) {
        super(context);
        init();
    }

    public SnArNewMusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnArNewMusicSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getMyEnd() {
        return myEnd;
    }

    public int getMyStart() {
        return myStart;
    }

    public int getMyValue() {
        return myValue;
    }

    public int getmTotal() {
        return mTotal;
    }

    void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(8);

        mUnplayedPaint = new Paint();
        mUnplayedPaint.setAntiAlias(true);
        mUnplayedPaint.setStyle(Paint.Style.FILL);
        mUnplayedPaint.setStrokeWidth(8);

        mPaint.setColor(getContext().getResources().getColor(R.color.az_music_clip_bg_black_sel));
        mUnplayedPaint.setColor(getContext().getResources().getColor(R.color.az_music_clip_bg_black));
    }

    void initView() {
        // Example: a 1080 px view with mTotal 50000 and myEnd 15000 gives mWidth = 1080 * 50000 /
        // 15000 = 3600 px, so one view width covers exactly myEnd ms.
        mWidth = getWidth() * (mTotal * 1.0f / myEnd);
        mHeight = getHeight();

        // One bar slot per dp of view width; at 3 px per dp a 1080 px view holds 360 slots, and
        // mTotalNum becomes 360 * 3.33 = 1200.
        oneScreenCount = getWidth() / DisplayUtil.dp2px(getContext(), 1);

        //波形条总个数
        this.mTotalNum = (int) (oneScreenCount * (mTotal * 1.0f / myEnd));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing goes into an offscreen layer bounded by the virtual strip size and is composited
        // back by restoreToCount below, so the two calls must stay paired.
        int canvasSaveCount = canvas.saveLayer(0, 0, mWidth, mHeight, mUnplayedPaint, Canvas.ALL_SAVE_FLAG);
        int index = 24;

        boolean isJumpEnd = false;//是否已找到第一个可见的波形条
        int offsetAfter = 0;//后移偏差
        for (int i = 0; i < mTotalNum; i++) {
            float waveIndex = 1;
            // Bar heights repeat in a fixed pattern of 24 values rather than coming from audio
            // data; 33 is the largest entry, so after the division below the bar at position 16
            // fills the full height.
            switch (i % index) {
                case 0:
                    waveIndex = 24;
                    break;
                case 1:
                case 6:
                case 7:
                case 17:
                    waveIndex = 18;
                    break;
                case 2:
                case 8:
                case 20:
                case 22:
                    waveIndex = 15;
                    break;
                case 3:
                case 4:
                case 5:
                    waveIndex = 11;
                    break;
                case 9:
                case 10:
                case 11:
                    waveIndex = 5;
                    break;
                case 12:
                case 23:
                    waveIndex = 8;
                    break;
                case 13:
                case 19:
                    waveIndex = 10;
                    break;
                case 14:
                case 15:
                case 18:
                    waveIndex = 14;
                    break;
                case 16:
                    waveIndex = 33;
                    break;
                case 21:
                    waveIndex = 20;
                    break;
                default:
                    break;
            }
            float height = mHeight * waveIndex / 33;
            RectF rect = new RectF();
            // Each slot is mWidth / mTotalNum wide, and a bar one dp wide starts at the slot
            // centre; subtracting myStart converted to pixels scrolls the strip. With the initView
            // numbers the slot is 3 px, and myStart 5000 shifts the strip by 5000 * 3600 / 50000 =
            // 360 px, so bar 120 sits at 1.5 px.
            rect.left = mWidth / mTotalNum * i + mWidth / mTotalNum / 2 - myStart * mWidth / mTotal;
            rect.right = (mWidth / mTotalNum * i + mWidth / mTotalNum / 2 + DisplayUtil.dp2px(getContext(), 1))
                    - myStart * mWidth / mTotal;
            rect.top = mHeight / 2 - height / 2;
            rect.bottom = mHeight / 2 + height / 2;


            //第一个可见的波形条，据此计算播放进度的偏移
            if (!isJumpEnd && rect.left >= 0) {
                isJumpEnd = true;
                // offsetAfter is the gap between the progress index for myStart (computed as in
                // startPlayAnim) and the index of the first on-screen bar. Example: 15000 / 360 =
                // 41 ms per bar, 5000 / 41 = 121, first visible bar 120, so the offset is 1.
                offsetAfter = (myStart / (myEnd / (oneScreenCount == 0 ? 312 : oneScreenCount))) - i;
            }


            //在播放的要显示其他颜色
            if (currentProgress != -1 && i <= (currentProgress - offsetAfter)) {
                canvas.drawRoundRect(rect, 10, 10, mPaint);
            } else {
                canvas.drawRoundRect(rect, 10, 10, mUnplayedPaint);
            }
        }

        canvas.restoreToCount(canvasSaveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initView();
    }

    float touchX = 0, lastTouchX = 0;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Negated so that dragging the finger left moves the window later in the music;
                // the int cast drops fractional pixel deltas.
                int offset = -(int) (touchX - lastTouchX);

                // Pixels convert to ms by mTotal / mWidth: a 36 px drag on a 3600 px strip
                // covering 50000 ms moves myStart by 500 ms.
                myStart = (int) (myStart + offset / mWidth * mTotal);
                // The upper clamp runs before the lower one, so when myEnd exceeds mTotal, myStart
                // ends at 0.
                if (myStart + myEnd > mTotal) {
                    this.myStart = this.mTotal - this.myEnd;
                }
                if (myStart < 0) {
                    this.myStart = 0;
                }
                if (listener != null) {
                    listener.onSeekBarChange(myStart);
                }
                myValue = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onSeekBarUp(myStart);
                }
                break;
        }
        // Updated for every action, including ACTION_DOWN, so the first move is measured from the
        // touch-down point.
        lastTouchX = touchX;
        return true;
    }

    CountDownTimer countDownTimer;

    /**
     * 重置动画
     */
    public void resetPlayAnim() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        currentProgress = -1;
    }

    /**
     * 开始播放动画
     */
    public void startPlayAnim() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        long totalTime = myEnd;
        // myEnd must be at least the bars per screen, or onceTime is 0 and the next line divides
        // by zero. The timer ticks about once per bar interval over myEnd ms, adding 1 per tick.
        long onceTime = totalTime / (oneScreenCount == 0 ? 312 : oneScreenCount);

        // Progress counts bar intervals from the start of the music; in the 41 ms example, myStart
        // 5000 starts it at 121.
        currentProgress = (int) (myStart / onceTime);
        final int startPosition = currentProgress;
        // Runs for myEnd ms with one tick per bar interval, moving the highlight forward one bar
        // per tick and redrawing through postInvalidate.
        countDownTimer = new CountDownTimer(totalTime, onceTime) {

            @Override
            public void onTick(long millisUntilFinished) {
                currentProgress = currentProgress + 1;
                postInvalidate();
            }

            @Override
            public void onFinish() {
                // Restores the starting index, so the highlight returns to the window start when
                // the window finishes playing.
                currentProgress = startPosition;
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置滑动监听
     *
     * @param listener
     */
    public void setListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMyEnd(int myEnd) {
        // On one device model, when the music is longer than MAX_DURATION, the window is fixed at
        // 30 s whatever the caller passes; geometry is not recomputed here.
        if ("MI 5s".equals(Build.MODEL) && mTotal>MAX_DURATION) {
            this.myEnd = 30 * 1000;
        }else{
            this.myEnd = myEnd;
        }
    }

    public void setMyStart(int myStart) {
        this.myStart = myStart;
    }

    public void setMyValue(int progress) {
        // Recomputes geometry from the current mTotal, myEnd and view size, so this is how changes
        // made by setMyEnd and setmTotal get applied.
        this.myValue = progress;
        initView();
        invalidate();
    }

    public void setStyle(boolean isDark) {
        mPaint.setColor(getContext().getResources().getColor(
                isDark ? R.color.az_music_clip_bg_black_sel : R.color.az_music_clip_bg_white_sel));
        mUnplayedPaint.setColor(getContext().getResources().getColor(
                isDark ? R.color.az_music_clip_bg_black : R.color.az_music_clip_bg_white));
        // postInvalidate queues the redraw on the UI thread, so this may be called from other
        // threads.
        postInvalidate();
    }

    public void setmTotal(int mTotal) {
        this.mTotal = mTotal;
    }

    private int currentProgress;

    /**
     * onSeekBarChange receives the new myStart on each drag move and onSeekBarUp receives it on
     * release, both in ms.
     */
    public interface OnSeekBarChangeListener {
        void onSeekBarChange(int progress);

        void onSeekBarUp(int progress);

        void onSeekBarEnd();
    }
}
