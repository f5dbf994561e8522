/*
 * Abstract SurfaceView that steps through frames of a video held by a native anyTv edit handle and
 * lets a subclass draw overlays on them. surfaceCreated makes the handle and surfaceDestroyed
 * frees it, so SetVideoUrl, frame counting and removal work only while the surface exists.
 * surfaceChanged sizes the offscreen bitmap that ApplyFrame needs. Navigation goes through
 * DrawFrame, which paints the decoded frame stretched to the canvas and then OnCustomDraw on top,
 * while ApplyFrame draws the overlay alone into the offscreen bitmap and hands it to
 * setFrameImage.
 */
package com.prirara.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class VideoEditView extends SurfaceView implements SurfaceHolder.Callback {
    public VideoEditView(Context context) {
        super(context);
        init();
    }

    public VideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private SurfaceHolder mSurfaceHolder = null;
    private String TAG = "VideoEditView";

    /**
     * -1 means unknown and GetFrameCount refills it; while it is -1 every frame index fails the
     * range checks.
     */
    protected int mTotalFrames = -1;
    protected int mCurrentFrame = -1;
    /**
     * Decode size requested in SetVideoUrl; draw accepts only frames of exactly 480*480 = 230,400
     * pixels.
     */
    private int mImageWidth = 480;
    private int mImageHeight = 480;

    private int mCanvasWidth = -1;
    private int mCanvasHeight = -1;

    protected Bitmap mBitmap = null;
    protected Canvas mCanvas = null;

    private anyTv _libs = new anyTv();
    private Edit _edit = null;

    /**
     * Records the index that draw reads, and paints only once an edit handle exists.
     */
    private void DrawVideoFrame(Canvas canvas, int nFrameNumber) {
        mCurrentFrame = nFrameNumber;
        if (_libs != null && _edit != null) {
            draw(canvas);
        }
    }

    private void init() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setFocusable(true);
    }

    public boolean Apply() {
        return ApplyFrame(mCurrentFrame);
    }

    abstract public void OnCustomDraw(Canvas canvas, int nFrameNumber);

    /**
     * Accepts indices in [0, mTotalFrames) only; mBitmap must already exist, which surfaceChanged
     * provides.
     */
    protected boolean ApplyFrame(int nFrameNumber) {
        if (nFrameNumber < 0 || nFrameNumber >= mTotalFrames)
            return false;
        //clear the previous drawn items
        mBitmap.eraseColor(0);

        //draw the custom items
        OnCustomDraw(mCanvas, nFrameNumber);

        // Without an edit handle the overlay is drawn into mBitmap but not stored.
        if (_libs != null && _edit != null) {
            _libs.setFrameImage(_edit, nFrameNumber, mBitmap);
            return true;
        }
        return false;
    }

    public int Delete() {
        return RemoveFrame(mCurrentFrame);
    }

    /**
     * Locks the whole surface, so each call repaints fully: video frame first, overlay on top,
     * then post.
     */
    protected boolean DrawFrame(int nFrameNumber) {
        if (nFrameNumber < 0 || nFrameNumber >= mTotalFrames)
            return false;
        if (mSurfaceHolder != null) {
            Canvas canvas = mSurfaceHolder.lockCanvas();
            DrawVideoFrame(canvas, nFrameNumber);

            //draw the custom items
            OnCustomDraw(canvas, nFrameNumber);

            mSurfaceHolder.unlockCanvasAndPost(canvas);
            return true;
        }
        return false;
    }

    public int GetCurrentFrameIndex() {
        return mCurrentFrame;
    }

    /**
     * Asks the library only while the cached value is -1; without a handle it stays -1.
     */
    public int GetFrameCount() {
        if (mTotalFrames == -1) {
            if (_libs != null && _edit != null) {
                mTotalFrames = _libs.getFrameCount(_edit);
            }
        }
        return mTotalFrames;
    }

    /**
     * Moves forward unless at the last frame: with 10 frames, index 9 returns false and stays put,
     * and with an unknown count (-1) nothing moves.
     */
    public boolean Next() {
        if (mCurrentFrame < mTotalFrames - 1) {
            mCurrentFrame++;
            return DrawFrame(mCurrentFrame);
        }
        return false;
    }

    /**
     * Stops at 0; the index changes even if DrawFrame then returns false.
     */
    public boolean Previous() {
        if (mCurrentFrame > 0) {
            mCurrentFrame--;
            return DrawFrame(mCurrentFrame);
        }
        return false;
    }

    public boolean Refresh() {
        return DrawFrame(mCurrentFrame);
    }

    /**
     * @param nFrameNumber offset of the item to be removed if the value is -1 then remove current frame
     * @return result of the library call, -1 if no edit is available
     */
    protected int RemoveFrame(int nFrameNumber) {
        // After removal the count is cleared and re-read, while mCurrentFrame is left as it was.
        if (_libs != null && _edit != null) {
            int nRet = _libs.removeFrame(_edit, (nFrameNumber == -1) ? mCurrentFrame : nFrameNumber);
            mTotalFrames = -1;
            GetFrameCount();
            return nRet;
        }
        return -1;
    }

    public boolean SetVideoUrl(String url) {
        if (_libs != null && _edit != null) {
            // Only a 0 result counts as success; the cached count is then reloaded and the
            // position restarts at frame 0.
            int nRet = _libs.setVideoUrl(_edit, url, mImageWidth, mImageHeight);
            if (nRet == 0) {
                mTotalFrames = -1;
                mTotalFrames = GetFrameCount();
                mCurrentFrame = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Field initializers run in order, so mImageWidth and mImageHeight are already 480 here; this
     * bitmap is reused for every decoded frame.
     */
    Bitmap bmpVideo = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
    Paint mPaint = new Paint();

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the view's own content first; the decoded frame is then scaled to the
        // canvas size stored by surfaceChanged.
        super.draw(canvas);
        int[] frameData = _libs.getVideoFrame(_edit, mCurrentFrame);
        if (frameData != null && frameData.length == mImageWidth * mImageHeight) {
            bmpVideo.setPixels(frameData, 0, mImageWidth, 0, 0, mImageWidth, mImageHeight);
            RectF rectF = new RectF(0, 0, mCanvasWidth, mCanvasHeight);
            canvas.drawBitmap(bmpVideo, null, rectF, mPaint);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //Reset bitmap data
        Canvas canvas = holder.lockCanvas();
        // Size comes from a locked canvas, and a fresh mBitmap replaces the old one on every
        // change, dropping anything drawn into it.
        mCanvasWidth = canvas.getWidth();
        mCanvasHeight = canvas.getHeight();
        holder.unlockCanvasAndPost(canvas);

        mBitmap = Bitmap.createBitmap(mCanvasWidth, mCanvasHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        Log.e(TAG, "surfaceChanged:width=" + mCanvasWidth + ",height=" + mCanvasHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        if (_edit == null)
            _edit = _libs.createEdit();

        mPaint.setAntiAlias(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(TAG, "surfaceDestroyed");
        // The handle lives only between create and destroy, so a video must be set again after the
        // surface comes back.
        if (_edit != null) {
            _libs.destroyEdit(_edit);
            _edit = null;
        }
    }
}
