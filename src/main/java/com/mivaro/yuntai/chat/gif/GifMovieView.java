/*
 * Plays a GIF in a view through android.graphics.Movie, loaded from a styled attribute, a raw
 * resource or a Movie supplied by the caller. onMeasure shrinks the image to fit the measure spec
 * and stores the scale and scaled size; onLayout uses those to centre it. onDraw works out the
 * current frame time from uptime, draws that frame scaled, and schedules the next draw while the
 * view is visible and not paused. The layout, visibility and screen-state callbacks keep the
 * visible flag current. setPaused moves the start time so that playback resumes from the frame
 * where it stopped.
 */
package com.mivaro.yuntai.chat.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.yuntai.chat.R;

import java.io.IOException;
import java.io.InputStream;

public class GifMovieView extends View {

    /**
     * Null until a GIF is decoded or set; onDraw and onMeasure both check it before use.
     */
    private Movie movie;
    /**
     * Position inside the animation in milliseconds, always below the duration when
     * updateMovieTime computes it.
     */
    private int movieTime = 0;
    /**
     * Factor of at most 1 that onMeasure computes and drawMovieFrame applies to the canvas.
     */
    private float scale;

    private int scaledWidth;
    private int scaledHeight;
    private float offsetX;
    private float offsetY;
    /**
     * Zero means not started yet; the first updateMovieTime stores the current uptime here.
     */
    private long movieStartTime;

    private int gifResId;

    /**
     * Volatile so a pause set from another thread is seen by the next onDraw.
     */
    private volatile boolean paused = false;
    /**
     * When false, invalidateIfVisible does nothing, which ends the redraw loop driven by onDraw.
     */
    private boolean visible = true;
    private boolean useMovieTime = true;

    public GifMovieView(Context ctx) {
        this(ctx, null);
    }

    public GifMovieView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, R.attr.gifMoviewViewStyle);
    }

    public GifMovieView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        useMovieTime = true;
        initAttributes(ctx, attrs, defStyle);
    }

    /**
     * 绘制画布帧
     */
    private void drawMovieFrame(Canvas canvas) {
        // With useMovieTime off, the first frame is always shown.
        if (useMovieTime)
            movie.setTime(movieTime);
        else
            movie.setTime(0);
        canvas.save();
        // The offsets are in unscaled view pixels, so they are divided by scale to place the image
        // correctly on the scaled canvas. For example, offsetX 50 at scale 0.5 becomes 100.
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        // Restores the canvas to undo the scale, so later drawing on the same canvas is not
        // shrunk.
        canvas.restore();
    }

    /**
     * 判断当前View是否可见，如果可见，就刷新当前View
     */
    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        if (visible) {
            // postInvalidateOnAnimation ties the redraw to the next display frame; older API
            // levels fall back to a plain invalidate.
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * 初始化参数
     */
    @SuppressLint("NewApi")
    private void initAttributes(Context ctx, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= 11) {
            // Uses a software layer because Movie.draw is drawn on a software canvas here.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.GifMoviewView, defStyle,
                R.style.Widget_GifMoviewView);

        // -1 means no gif attribute was given, and the view then stays empty until setMovie or
        // setMovieResource is called.
        gifResId = array.getResourceId(R.styleable.GifMoviewView_gif, -1);
        paused = array.getBoolean(R.styleable.GifMoviewView_paused, false);

        array.recycle();

        if (gifResId != -1) {
            movie = decodeMovieResource(gifResId);
        }
    }

    private Movie decodeMovieResource(int resId) {
        // The stream is closed in finally even if decoding throws, and a failure while closing is
        // swallowed.
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 更新movie时间
     */
    private void updateMovieTime() {
        long now = SystemClock.uptimeMillis();

        if (movieStartTime == 0) {
            movieStartTime = now;
        }

        int dur = movie.duration();

        // A zero duration would make the modulo below divide by zero, so a one-second cycle is
        // used instead.
        if (dur == 0) {
            dur = 1000;
        }
        // Loops the animation. For example, with a duration of 1500 ms and 3200 ms elapsed,
        // movieTime becomes 200.
        movieTime = (int) ((now - movieStartTime) % dur);
    }

    public Movie getMovie() {
        return movie;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                updateMovieTime();
                drawMovieFrame(canvas);
                // Asking for another frame here keeps the animation running; in the paused branch
                // the frozen frame is drawn only once per invalidate.
                invalidateIfVisible();
            } else {
                drawMovieFrame(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the scaled image. A 300 px wide view showing a 200 px wide image gives offsetX
        // 50.
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;

        visible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            float scaleW = 1f;
            float scaleH = 1f;
            int imgWidth = movie.width();
            int imgHeight = movie.height();

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // With UNSPECIFIED the size in the spec carries no limit, so that side keeps its
            // natural size.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (imgWidth > maxWidth) {
                    scaleW = (float) imgWidth / (float) maxWidth;
                }
            }

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (imgHeight > maxHeight) {
                    scaleH = (float) imgHeight / (float) maxHeight;
                }
            }

            // The larger ratio wins so the whole image fits. A 400x300 GIF in an AT_MOST 200x300
            // spec gives scaleW 2 and scaleH 1, so scale is 0.5 and the view measures 200x150.
            scale = 1f / Math.max(scaleW, scaleH);

            scaledWidth = (int) (imgWidth * scale);
            scaledHeight = (int) (imgHeight * scale);

            setMeasuredDimension(scaledWidth, scaledHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Animation stops while the screen is off; when it comes back on, invalidateIfVisible
        // starts the draw loop again.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * Sets a {@link Movie} instance to draw.
     * 
     * @param movie an instance of GIF image
     * @see #getMovie()
     */
    public void setMovie(Movie movie) {
        this.movie = movie;
        // Requests a layout because the new movie can have a different size, so onMeasure must
        // recompute scale and offsets.
        requestLayout();
    }

    /**
     * Sets a new GIF resource to draw.
     * 
     * @param resId the resource identifier of the GIF image
     */
    public void setMovieResource(int resId) {
        gifResId = resId;
        movie = decodeMovieResource(gifResId);
        useMovieTime = true;
        requestLayout();
    }

    /**
     * Sets the explicit timestamp for the current frame, relative to when this
     * view is first draw.
     * <p>
     * Note that the next draw will reset the time store within this call, so
     * this method has to be called every time <code>onDraw(Canvas)</code> gets
     * called.
     * 
     * @param relativeMovieTime timestamp within the GIF in ms
     */
    public void setMovieTime(int relativeMovieTime) {
        // Calls invalidate only, so the frame is redrawn without a new measure.
        movieTime = relativeMovieTime;
        invalidate();
    }

    /**
     * Sets the animation state (playing or paused).
     * 
     * @param isPaused animation is paused if true
     */
    public void setPaused(boolean isPaused) {
        this.paused = isPaused;

        if (!isPaused) {
            // Sets the start time back by the current position. For example, paused at 700 ms and
            // resumed at uptime 10000 gives a start of 9300, so the next frame is at 700 ms again.
            movieStartTime = SystemClock.uptimeMillis() - movieTime;
        }

        invalidate();
    }
}
