/*
 * Scrolls two background pictures past each other without end, horizontally, or downward when
 * vertical is true. Each onDraw splits the view at offset and draws the trailing part of one
 * bitmap and the leading part of the other. It then advances offset by scrollStep, and when offset
 * reaches the view's size it resets offset and swaps the bitmaps' roles so the picture continues
 * without a jump. run is a loop for a worker thread that calls postInvalidate no more often than
 * every 50 ms, which paces the scrolling. onSizeChanged rescales both bitmaps to the view size so
 * that source rectangles map onto bitmap pixels.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MovingBackgroundView extends View implements Runnable {

    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    /**
     * Keep the decoded originals so each resize scales from them rather than from an earlier
     * scaled copy.
     */
    private Bitmap firstSourceBitmap;
    private Bitmap secondSourceBitmap;

    /**
     * Reused by onDraw on every frame instead of being allocated there.
     */
    private Rect firstSrcRect;
    private Rect firstDstRect;

    private Rect secondSrcRect;
    private Rect secondDstRect;

    private Paint paint;

    /**
     * When true, the two bitmaps trade the rectangles they are drawn with.
     */
    private boolean swapped;
    private boolean vertical = false;
    /**
     * Pixels moved per drawn frame; at one frame per 50 ms this is 200 pixels a second.
     */
    private int scrollStep = 10;

    private int viewWidth;
    private int viewHeight;
    /**
     * Ranges from 0 up to the view's width or height before it wraps.
     */
    private int offset = 0;

    /**
     * Static, so every instance shares it: one loop ending on an interrupt sets it false and stops
     * the loops of all instances.
     */
    private static boolean running;// 绘制线程是否继续运行
    private long lastFrameTime = 0;

    public MovingBackgroundView(Context context) {
        super(context);
        this.initBitmaps();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initBitmaps();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initBitmaps() {

        this.paint = new Paint();
        this.paint.setColor(0xff000000);

        this.firstBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cpt_ptr_car_back1);
        this.secondBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cpt_ptr_car_back2);
        this.firstSourceBitmap = this.firstBitmap;
        this.secondSourceBitmap = this.secondBitmap;

        this.firstSrcRect = new Rect();
        this.firstDstRect = new Rect();

        this.secondSrcRect = new Rect();
        this.secondDstRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Vertical trace with height 400 and offset 100: rows 0 to 300 of the first bitmap fill
        // rows 100 to 400 of the view, and rows 300 to 400 of the second fill rows 0 to 100, so
        // the picture moves down and the second bitmap enters from the top.
        if (this.vertical) {

            // 表示从bitmap上截取的区域
            this.firstSrcRect.set(0, 0, this.viewWidth, this.viewHeight - this.offset);
            // 表示画到画布上的位置
            this.firstDstRect.set(0, this.offset, this.viewWidth, this.viewHeight);

            this.secondSrcRect.set(0, this.viewHeight - this.offset, this.viewWidth, this.viewHeight);
            this.secondDstRect.set(0, 0, this.viewWidth, this.offset);

            if (!this.swapped) {
                canvas.drawBitmap(this.firstBitmap, this.firstSrcRect, this.firstDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.secondSrcRect, this.secondDstRect, null);
            } else {
                canvas.drawBitmap(this.firstBitmap, this.secondSrcRect, this.secondDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.firstSrcRect, this.firstDstRect, null);
            }

            // 每帧移动一步
            this.offset += this.scrollStep;

            if (this.offset >= this.viewHeight) {
                this.offset = 0;
                // Just before the wrap the second bitmap fills the view through the second
                // rectangles; after it, with offset 0 and swapped set, it is drawn through the
                // first rectangles over the whole view, so the picture does not jump.
                this.swapped = !this.swapped;
            }
        } else {

            // 表示从bitmap上截取的区域 表示画到画布上的位置
            this.firstSrcRect.set(this.offset, 0, this.viewWidth, this.viewHeight);
            // Horizontal trace with width 600 and offset 150: columns 150 to 600 of the first
            // bitmap fill columns 0 to 450 of the view, and columns 0 to 150 of the second fill
            // columns 450 to 600, so the picture moves left and the second bitmap enters from the
            // right.
            this.firstDstRect.set(0, 0, this.viewWidth - this.offset, this.viewHeight);

            this.secondSrcRect.set(0, 0, this.offset, this.viewHeight);
            this.secondDstRect.set(this.viewWidth - this.offset, 0, this.viewWidth, this.viewHeight);

            if (!this.swapped) {
                canvas.drawBitmap(this.firstBitmap, this.firstSrcRect, this.firstDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.secondSrcRect, this.secondDstRect, null);
            } else {
                canvas.drawBitmap(this.firstBitmap, this.secondSrcRect, this.secondDstRect, null);
                canvas.drawBitmap(this.secondBitmap, this.firstSrcRect, this.firstDstRect, null);
            }

            // 每帧移动一步
            this.offset += this.scrollStep;

            // Before onSizeChanged has run the width is 0, so offset resets every frame and the
            // rectangles are empty.
            if (this.offset >= this.viewWidth) {
                this.offset = 0;
                this.swapped = !this.swapped;
            }
        }

        // 计算FPS
        this.currentTime = System.currentTimeMillis();
        this.frameCount++;
        if (this.currentTime - this.lastFpsTime > 1000) {
            this.lastFpsTime = this.currentTime;
            this.fps = this.frameCount;
            this.frameCount = 0;
        }
    }

    private int frameCount = 0;// 记录总帧数

    private int fps = 0;// 每秒的帧数
    private long currentTime;
    private long lastFpsTime = 0L;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored for onDraw, which builds every rectangle from these sizes.
        this.viewWidth = w;
        this.viewHeight = h;

        SuningLog.e(MovingBackgroundView.class.getSimpleName(), "onSizeChanged---(" + w + "," + h + ")");

        // The bitmaps are replaced with copies scaled to the view size, so the view-sized source
        // rectangles match bitmap pixels. Each resize scales the decoded originals again.
        if (w > 0 && h > 0) {
            this.firstBitmap = Bitmap.createScaledBitmap(this.firstSourceBitmap, w, h, true);
            this.secondBitmap = Bitmap.createScaledBitmap(this.secondSourceBitmap, w, h, true);
        }
    }

    private long frameDelta;// 两次绘制的时间间隔
    private long now;// 现在的时间戳作为绘制时间

    /**
     * Blocks in a loop until running turns false, so it must run on a worker thread;
     * postInvalidate requests onDraw from a thread other than the UI thread.
     */
    @Override
    public void run() {
        // Set on entry, so a stop made before the loop starts is overwritten.
        running = true;
        while (running) {

            now = System.currentTimeMillis();

            // 计算与上次绘制的时间间隔，两次绘画时间间隔必须大于50ms，即不能超过20帧每秒
            frameDelta = now - lastFrameTime;
            // With the last frame at 1000 ms and now at 1020 ms the gap is 20, so it sleeps 30 ms;
            // a gap of 50 or more, as on the first pass when lastFrameTime is 0, skips the sleep.
            if (frameDelta < 50) {
                try {
                    Thread.sleep(50 - frameDelta);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop after this pass, which still posts one more
                    // invalidate.
                    running = false;
                    SuningLog.e(MovingBackgroundView.class.getSimpleName(), e);
                }
            }
            // 记录这次绘制的时间
            lastFrameTime = System.currentTimeMillis();

            // Each invalidate leads to an onDraw that moves offset by one step, so this loop sets
            // the scrolling speed.
            postInvalidate();
        }
    }
}
