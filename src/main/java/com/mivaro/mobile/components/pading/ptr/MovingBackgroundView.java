/*
 * Paints two bitmaps as an endlessly scrolling strip, horizontal unless vertical is set, and
 * advances the scroll offset by scrollStep on every draw. run() is a loop for a separate thread
 * that calls postInvalidate at most about every 50 ms. Each redraw it triggers both paints the
 * current offset and moves it on, so onDraw drives the motion and the frame counting.
 * onSizeChanged replaces both bitmaps with copies scaled to the view, so rects built from width
 * and height map one-to-one onto bitmap pixels.
 */
package com.mivaro.mobile.components.pading.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MovingBackgroundView extends View implements Runnable {

    private int width;
    private int height;

    /**
     * Selects the vertical branch of onDraw. When false, the strip scrolls horizontally.
     */
    private boolean vertical = false;

    /**
     * Pixels advanced per drawn frame. At one frame per 50 ms this is 200 px per second.
     */
    private int scrollStep = 10;
    private int offset = 0;

    /**
     * Flips each time offset wraps, exchanging which bitmap fills the main area so the two images
     * take turns.
     */
    private boolean swapped;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    /**
     * The decoded bitmaps at their original size. firstBitmap and secondBitmap are replaced by
     * scaled copies in onSizeChanged.
     */
    private Bitmap firstSourceBitmap;
    private Bitmap secondSourceBitmap;
    private Rect firstSrcRect;
    private Rect firstDstRect;
    private Rect secondSrcRect;
    private Rect secondDstRect;

    /**
     * Draws counted since fpsTimestamp. fps receives the count when a window longer than a second
     * closes.
     */
    private int frameCount = 0;

    private int fps = 0;

    private long fpsTimestamp = 0;

    private Paint paint = new Paint();

    private long currentTime;

    private long frameStart;

    private long lastFrameTime = 0;

    private long frameElapsed;

    /**
     * Static, so one flag is shared by every instance and every thread running run(). An interrupt
     * in any of them ends all loops at their next check.
     */
    private static boolean running = false;


    public MovingBackgroundView(Context context) {
        super(context);
        init();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MovingBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        paint.setColor(Color.BLACK);

        // Decoded before the size is known. Until onSizeChanged runs, width and height are 0 and
        // every rect in onDraw is empty.
        firstBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_ptr_back1);
        secondBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.bg_ptr_back2);
        firstSourceBitmap = firstBitmap;
        secondSourceBitmap = secondBitmap;

        firstSrcRect = new Rect();
        firstDstRect = new Rect();
        secondSrcRect = new Rect();
        secondDstRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (vertical) {
            // With height 100 and offset 30, rows 0–70 of the first bitmap go to 30–100 and rows
            // 70–100 of the second go to 0–30, so the content moves down.
            firstSrcRect.set(0, 0, width, height - offset);
            firstDstRect.set(0, offset, width, height);
            secondSrcRect.set(0, height - offset, width, height);
            secondDstRect.set(0, 0, width, offset);

            if (!swapped) {
                canvas.drawBitmap(firstBitmap, firstSrcRect, firstDstRect, null);
                canvas.drawBitmap(secondBitmap, secondSrcRect, secondDstRect,
                        null);
            } else {
                // After a swap the roles reverse: the first bitmap fills the top strip and the
                // second the lower part.
                canvas.drawBitmap(firstBitmap, secondSrcRect, secondDstRect,
                        null);
                canvas.drawBitmap(secondBitmap, firstSrcRect, firstDstRect, null);
            }

            offset += scrollStep;

            // When offset reaches height, the second bitmap covers the whole view. Resetting to 0
            // and swapping draws that same bitmap full-size in the main role, so the picture does
            // not jump.
            if (offset >= height) {
                offset = 0;
                swapped = !swapped;
            }
        }

        // -----------------------------------------------------------------------------
        // Horizontal effect
        // -----------------------------------------------------------------------------
        else {
            // With width 200 and offset 50, columns 50–200 of the first bitmap go to 0–150 and
            // columns 0–50 of the second go to 150–200, so the content moves left.
            firstSrcRect.set(offset, 0, width, height);
            firstDstRect.set(0, 0, width - offset, height);
            secondSrcRect.set(0, 0, offset, height);
            secondDstRect.set(width - offset, 0, width, height);

            if (!swapped) {
                canvas.drawBitmap(firstBitmap, firstSrcRect, firstDstRect, null);
                canvas.drawBitmap(secondBitmap, secondSrcRect, secondDstRect,
                        null);
            } else {
                canvas.drawBitmap(firstBitmap, secondSrcRect, secondDstRect,
                        null);
                canvas.drawBitmap(secondBitmap, firstSrcRect, firstDstRect, null);
            }

            offset += scrollStep;

            if (offset >= width) {
                offset = 0;
                swapped = !swapped;
            }
        }

        currentTime = System.currentTimeMillis();
        frameCount++;
        // fps is the number of draws in the last window longer than 1000 ms.
        if (currentTime - fpsTimestamp > 1000) {
            fpsTimestamp = currentTime;
            fps = frameCount;
            frameCount = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        SuningLog.e("MovingBackgroundView", "onSizeChanged---(" + w + "," + h + ")");
        // Scaled to the view size so the source and destination rects share one coordinate space.
        // Each size change scales the decoded originals again.
        if (w > 0 && h > 0) {
            firstBitmap = Bitmap.createScaledBitmap(firstSourceBitmap, w, h, true);
            secondBitmap = Bitmap.createScaledBitmap(secondSourceBitmap, w, h, true);
        }
    }

    @Override
    public void run() {
        // run sets the flag itself, so calling it again after an interrupt restarts the loop.
        running = true;
        while (running) {

            frameStart = System.currentTimeMillis();

            // lastFrameTime starts at 0, so the first pass never sleeps. Later, 12 ms elapsed
            // gives a 38 ms sleep, capping redraw requests at about 20 per second.
            frameElapsed = frameStart - lastFrameTime;

            if (frameElapsed < 50) {
                try {
                    Thread.sleep(50 - frameElapsed);
                } catch (InterruptedException ex) {
                    // The loop ends, but the postInvalidate below still runs once more.
                    running = false;
                    SuningLog.e("MovingBackgroundView", ex);
                }
            }

            lastFrameTime = System.currentTimeMillis();

            // postInvalidate may be called from a non-UI thread. It queues a redraw on the UI
            // thread, where onDraw paints and advances the offset.
            postInvalidate();
        }
    }
}
