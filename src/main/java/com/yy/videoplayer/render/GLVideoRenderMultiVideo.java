/*
 * Draws several decoded video streams into one GLSurfaceView, each into its own viewport
 * rectangle, on top of an optional bitmap background. The layout comes from a
 * YMultiVideoViewParams, or from a row-by-column grid via the second constructor and
 * updateVideoPosition. Caller rectangles are kept in originposition, and updateVideoLayout flips
 * their y axis into the bottom-left-origin GL viewports in mDrawPosition whenever the view size or
 * the params change. Callers link each YYRenderFrameBuffer slot to a stream; each onDrawFrame
 * draws the background first, then uploads every linked slot's latest frame through the shared
 * Monitor and VideoShader and reports statistics. GL objects are created in onSurfaceCreated
 * before onSurfaceChanged and onDrawFrame use them, and most per-slot state is guarded by
 * synchronizing on the renderer itself, because both the GL thread and outside callers touch it.
 */
package com.yy.videoplayer.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import com.yy.videoplayer.decoder.CatchError;
import com.yy.videoplayer.decoder.Monitor;
import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.SmoothnessCounter;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoShader;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.decoder.gles_decoder.GlUtil;
import com.yy.videoplayer.stat.YMFPlayerStatisticManager;
import com.yy.videoplayer.utils.GLShaderProgram;
import com.yy.videoplayer.utils.GLUtil;
import com.yy.videoplayer.utils.TextureRotationUtil;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.videoview.VideoPosition;
import com.yy.videoplayer.videoview.YMultiVideoViewParams;
import com.yy.videoplayer.videoview.YSpVideoView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRenderMultiVideo implements GLSurfaceView.Renderer {
    /**
     * Interval for progress logging; drawCurrentFrame logs every 500th good frame and every 500th
     * failed frame, writing the same value as a literal.
     */
    private static final int VIDEO_DATA_LOG = 500;

    /**
     * Batch size at which onVideoRenderNotify flushes, written there as the literal 15.
     */
    static final int kNofifySizeGap = 15;

    /**
     * Largest pts span, newest minus oldest, that a notification batch may hold before
     * onVideoRenderNotify flushes it.
     */
    static final long kNotifyTimeGap = 500;
    private static final String TAG = GLVideoRenderMultiVideo.class.getSimpleName();
    /**
     * Texture unit index for the background; genTextureWithBitmap and BackGround.draw both receive
     * the literal 4.
     */
    private static final int mBackgoundTextureLayer = 4;
    PlayNotify playNotify;
    private final String mRenderName = "GLThread YYSDKGLVideoRender";
    /**
     * Set by destroy and stopRender and cleared only by init; while it is true, onDrawFrame
     * returns before clearing or drawing anything.
     */
    private boolean mStopRender = false;
    private VideoShader mVideoShader = null;
    private Camera mCamera = null;
    /**
     * Every per-slot array has length mTotalVideoCnt, is indexed by slot, and is replaced as a
     * group by initParams.
     */
    private YYRenderFrameBuffer[] mFrameBuffer = null;
    /**
     * GL viewport rectangles with a bottom-left origin, recomputed from originposition by
     * updateVideoLayout.
     */
    private VideoPosition[] mDrawPosition = null;
    /**
     * Slot rectangles exactly as the caller supplied them, with y measured from the top of the
     * view.
     */
    private VideoPosition[] originposition = null;
    private long[] mVideoDataCnt = null;
    private long[] mRenderFailCnt = null;
    private Monitor mMonitor = null;
    private boolean bGPUFormatConvert = false;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private VideoConstant.ViewState mViewState = VideoConstant.ViewState.SURFACEDESTROYED;
    YSpVideoView.OrientationType mOrientationType = YSpVideoView.OrientationType.Normal;
    int mRotateAngle = 0;
    VideoConstant.ScaleMode[] mScaleMode = null;
    /**
     * Freshly allocated arrays hold 0 for every slot, and unLinkFromStream writes -1; onDrawFrame
     * skips only slots holding -1.
     */
    private long[] mStreamId = null;
    private long[] mUserGroupId = null;
    /**
     * Start of each slot's current one-second frame-rate window, in TimeUtil tick units; 0 means
     * no window has started yet.
     */
    private long[] mLastTime = null;
    private long[] mCurTime = null;
    private int[] mRenderCnt = null;
    private boolean[] mFirstFrameSeeFlag = null;
    /**
     * startTime1 marks the first drawCurrentFrame call since the last completed render, and
     * startTime2 the first complete frame; both are shared across slots and reset after each
     * render.
     */
    private long startTime1 = 0;
    private long startTime2 = 0;
    /**
     * One counter shared by all slots; drawCurrentFrame feeds it every changed frame with that
     * slot's stream id.
     */
    private SmoothnessCounter mSmoothnessCounter = new SmoothnessCounter(5000);
    /**
     * Pending render notifications from every slot, flushed as a single list by
     * onVideoRenderNotify.
     */
    private ArrayList<VideoRenderNotify> mVideoRenderNotifys = new ArrayList<>();
    /**
     * Raised for linked slots when the surface comes back. The frames rendered while it is raised
     * are passed on with ignoreStat true, and mIgnoreFrameCount counts them down.
     */
    private boolean[] mIgnoreStat = null;
    private int[] mIgnoreFrameCount = null;
    private boolean mNeedRepaint = false;
    /**
     * Only the grid layout in updateVideoPosition reads these; there mRowCnt divides the width and
     * mColCnt divides the height.
     */
    private int mRowCnt = 0;
    private int mColCnt = 0;
    private int mTotalVideoCnt = 0;
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private Bitmap mBackgroundBitmap = null;
    /**
     * -1 means no GL texture yet. onDrawFrame creates the texture on the GL thread from
     * mBackgroundBitmap, and surfaceDestroyed deletes it.
     */
    private int mBackgroundTexture = -1;
    private VideoPosition mBackGroundPosition = null;
    private VideoPosition originBackGroundPosition = null;
    private BackGround mBackground = null;

    private void GLOESReport() {
    }

    /**
     * Builds every per-slot array from tparam through initParams, then reports the starting
     * positions.
     */
    public GLVideoRenderMultiVideo(PlayNotify playNotify, boolean gpuFormatConvert, YMultiVideoViewParams tparam) {
        this.playNotify = playNotify;
        this.bGPUFormatConvert = gpuFormatConvert;
        initParams(tparam);
        // mDrawPosition still holds the caller's unflipped coordinates here, because
        // updateVideoLayout has not run yet.
        StateMonitor.NotifyMultiVideoOriginPosition(this.mDrawPosition, this.mBackGroundPosition);
    }

    /**
     * Grid variant: creates row times col empty slots in AspectFit mode, each with a frame buffer
     * built with gpuFormatConvert; updateVideoPosition fills in the rectangles once the view size
     * is known.
     */
    public GLVideoRenderMultiVideo(PlayNotify playNotify, boolean gpuFormatConvert, int row, int col, Bitmap bitmpa) {
        this.playNotify = playNotify;
        this.mRowCnt = row;
        this.mColCnt = col;
        // For example, 2 rows by 3 columns gives 6 slots.
        int totalCnt = row * col;
        this.mTotalVideoCnt = totalCnt;
        this.mDrawPosition = new VideoPosition[totalCnt];
        this.originposition = new VideoPosition[totalCnt];
        this.mIgnoreStat = new boolean[totalCnt];
        this.mIgnoreFrameCount = new int[totalCnt];
        this.mScaleMode = new VideoConstant.ScaleMode[totalCnt];
        this.mFrameBuffer = new YYRenderFrameBuffer[totalCnt];
        this.mVideoDataCnt = new long[totalCnt];
        this.mRenderFailCnt = new long[totalCnt];
        this.mRenderCnt = new int[totalCnt];
        this.mCurTime = new long[totalCnt];
        this.mLastTime = new long[totalCnt];
        this.mFirstFrameSeeFlag = new boolean[totalCnt];
        int index = 0;
        // Fills slots 0 to total minus 1, then the else branch allocates the stream arrays and the
        // background positions and returns.
        while (true) {
            int i = this.mTotalVideoCnt;
            if (index < i) {
                this.mFrameBuffer[index] = new YYRenderFrameBuffer(gpuFormatConvert);
                this.mDrawPosition[index] = new VideoPosition();
                this.originposition[index] = new VideoPosition();
                this.mScaleMode[index] = VideoConstant.ScaleMode.AspectFit;
                this.mVideoDataCnt[index] = 0;
                this.mRenderFailCnt[index] = 0;
                this.mRenderCnt[index] = 0;
                this.mCurTime[index] = 0;
                this.mLastTime[index] = 0;
                this.mFirstFrameSeeFlag[index] = false;
                index++;
            } else {
                // Stream and group ids start at 0 for every slot, so getBitmapExt treats these
                // slots as never linked.
                this.mStreamId = new long[i];
                this.mUserGroupId = new long[i];
                this.mRenderCnt = new int[i];
                this.mBackgroundBitmap = bitmpa;
                this.mBackGroundPosition = new VideoPosition();
                this.originBackGroundPosition = new VideoPosition();
                return;
            }
        }
    }

    /**
     * A change in video count rebuilds every slot through initParams. That releases the old frame
     * buffers and zeroes the stream links, and the background bitmap is re-uploaded if its texture
     * already exists. With the same count, only the background and the positions are replaced, and
     * the links are kept. Both paths recompute the layout under the lock and send the notification
     * after the lock is released.
     */
    public void handleUpdateMultiVideoViewParams(YMultiVideoViewParams tparam) {
        synchronized (this) {
            // For example, going from 4 videos to 2 takes the rebuild path, while moving 4 tiles
            // around takes the in-place path.
            if (tparam != null && tparam.mTotalVideoCnt != this.mTotalVideoCnt) {
                initParams(tparam);
                // The bitmap is uploaded into the existing texture id; if no texture exists yet,
                // onDrawFrame creates one later from mBackgroundBitmap.
                if (this.mBackgroundBitmap != null && this.mBackgroundTexture >= 0) {
                    GLUtil.updateTextureWithBitmap(this.mBackgroundTexture, this.mBackgroundBitmap);
                }
            } else {
                Bitmap bitmap = tparam.background;
                if (bitmap != null) {
                    this.mBackgroundBitmap = bitmap;
                    // Because bitmap is already known to be non-null, this reduces to checking
                    // that a background texture exists.
                    if (!(bitmap == null || this.mBackgroundTexture < 0)) {
                        GLUtil.updateTextureWithBitmap(this.mBackgroundTexture, this.mBackgroundBitmap);
                    }
                }
                YMultiVideoViewParams.clonePosition(tparam.backgroudPosition, this.originBackGroundPosition);
                for (int index = 0; index < this.mTotalVideoCnt; index++) {
                    // Both arrays receive the caller's rectangle; updateVideoLayout below then
                    // replaces mDrawPosition with the flipped version.
                    YMultiVideoViewParams.clonePosition(tparam.mDrawPosition[index], this.mDrawPosition[index]);
                    YMultiVideoViewParams.clonePosition(tparam.mDrawPosition[index], this.originposition[index]);
                }
            }
            // Runs on both paths so that mDrawPosition always matches the current mViewHeight.
            updateVideoLayout();
        }
        StateMonitor.NotifyMultiVideoOriginPosition(this.originposition, this.originBackGroundPosition);
    }

    /**
     * Replaces every per-slot array with new arrays of length tparam.mTotalVideoCnt, and releases
     * the old frame buffers first. Its callers are the constructor and
     * handleUpdateMultiVideoViewParams, which holds the lock. tparam.mDrawPosition must have at
     * least mTotalVideoCnt entries.
     */
    private void initParams(YMultiVideoViewParams tparam) {
        YMFLog.info(this, "[Render  ]", "handleUpdateMultiVideoViewParams begin...");
        int i = tparam.mTotalVideoCnt;
        this.mTotalVideoCnt = i;
        this.mDrawPosition = new VideoPosition[i];
        this.originposition = new VideoPosition[i];
        // Old buffers are released before the array is dropped, so slot resources are not left to
        // linger when the count changes.
        if (this.mFrameBuffer != null) {
            for (YYRenderFrameBuffer frameBuffer : this.mFrameBuffer) {
                if (frameBuffer != null) {
                    frameBuffer.release();
                }
            }
        }
        this.mFrameBuffer = new YYRenderFrameBuffer[i];
        this.mVideoDataCnt = new long[i];
        this.mRenderFailCnt = new long[i];
        this.mRenderCnt = new int[i];
        this.mCurTime = new long[i];
        this.mLastTime = new long[i];
        this.mFirstFrameSeeFlag = new boolean[i];
        this.mIgnoreStat = new boolean[i];
        this.mIgnoreFrameCount = new int[i];
        this.mScaleMode = new VideoConstant.ScaleMode[i];
        int index = 0;
        while (true) {
            int i2 = this.mTotalVideoCnt;
            if (index < i2) {
                // New buffers take the stored bGPUFormatConvert setting.
                this.mFrameBuffer[index] = new YYRenderFrameBuffer(this.bGPUFormatConvert);
                this.mDrawPosition[index] = new VideoPosition();
                this.originposition[index] = new VideoPosition();
                YMultiVideoViewParams.clonePosition(tparam.mDrawPosition[index], this.mDrawPosition[index]);
                YMultiVideoViewParams.clonePosition(tparam.mDrawPosition[index], this.originposition[index]);
                this.mScaleMode[index] = VideoConstant.ScaleMode.AspectFit;
                this.mVideoDataCnt[index] = 0;
                this.mRenderFailCnt[index] = 0;
                this.mRenderCnt[index] = 0;
                this.mCurTime[index] = 0;
                this.mLastTime[index] = 0;
                this.mFirstFrameSeeFlag[index] = false;
                index++;
            } else {
                this.mStreamId = new long[i2];
                this.mUserGroupId = new long[i2];
                this.mRenderCnt = new int[i2];
                // The background bitmap is always replaced, even with null. The background
                // rectangles copy the caller's values only when a bitmap is present; otherwise
                // they keep new VideoPosition defaults.
                this.mBackgroundBitmap = tparam.background;
                this.mBackGroundPosition = new VideoPosition();
                VideoPosition videoPosition = new VideoPosition();
                this.originBackGroundPosition = videoPosition;
                Bitmap bitmap = this.mBackgroundBitmap;
                if (bitmap != null) {
                    YMultiVideoViewParams.clonePosition(tparam.backgroudPosition, videoPosition);
                    YMultiVideoViewParams.clonePosition(tparam.backgroudPosition, this.mBackGroundPosition);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Turns top-left rectangles into GL viewports using y' = viewHeight - y - height. For example,
     * in a 1920-high view, a slot at y 100 with height 600 gets a viewport y of 1920 - 100 - 600 =
     * 1220. The general path is taken unless there is exactly one slot whose original width and
     * height are both -2.
     */
    private void updateVideoLayout() {
        if (this.mTotalVideoCnt != 1 || this.originposition[0].mWidth != -2 || this.originposition[0].mHeight != -2) {
            for (int index = 0; index < this.mTotalVideoCnt; index++) {
                VideoPosition[] videoPositionArr = this.mDrawPosition;
                if (!(videoPositionArr == null || videoPositionArr[index] == null)) {
                    videoPositionArr[index].mX = this.originposition[index].mX;
                    this.mDrawPosition[index].mY = (this.mViewHeight - this.originposition[index].mY) - this.originposition[index].mHeight;
                    this.mDrawPosition[index].mWidth = this.originposition[index].mWidth;
                    this.mDrawPosition[index].mHeight = this.originposition[index].mHeight;
                }
            }
            VideoPosition videoPosition = this.mBackGroundPosition;
            VideoPosition videoPosition2 = this.originBackGroundPosition;
            videoPosition.mX = videoPosition2.mX;
            // The background rectangle is flipped the same way as the slots.
            videoPosition.mY = (this.mViewHeight - videoPosition2.mY) - videoPosition2.mHeight;
            videoPosition.mHeight = videoPosition2.mHeight;
            videoPosition.mWidth = videoPosition2.mWidth;
            return;
        }
        // A single video with -2 x -2 size fills the whole view
        VideoPosition[] videoPositionArr2 = this.mDrawPosition;
        if (videoPositionArr2 != null && videoPositionArr2[0] != null) {
            videoPositionArr2[0].mX = 0;
            this.mDrawPosition[0].mY = 0;
            this.mDrawPosition[0].mWidth = this.mViewWidth;
            this.mDrawPosition[0].mHeight = this.mViewHeight;
            // In the full-view case, only the background's y is reset; its x, width and height
            // keep their previous values.
            this.mBackGroundPosition.mY = 0;
        }
    }

    /**
     * Renames GLSurfaceView's render thread once. For example, for thread id 57 the name becomes
     * "GLThread YYSDKGLVideoRender 57". Threads whose names do not start with GLThread, and
     * threads that already carry that name, are left alone.
     */
    private void setThreadName() {
        Thread tt = Thread.currentThread();
        String name = tt.getName();
        String threadName = this.mRenderName + " " + tt.getId();
        if (name.startsWith("GLThread") && !name.equals(threadName)) {
            tt.setName(threadName);
        }
    }

    /**
     * Ties a slot to a stream. After this, mStreamId is not -1, so onDrawFrame draws the slot. The
     * index must be non-negative; only indices at or beyond mTotalVideoCnt are filtered out.
     */
    public void linkToStream(long userGroupId, long streamId, int index) {
        synchronized (this) {
            if (index >= this.mTotalVideoCnt) {
                return;
            }
            this.mUserGroupId[index] = userGroupId;
            this.mStreamId[index] = streamId;
            this.mFrameBuffer[index].linkToStream(userGroupId, streamId);
        }
    }

    /**
     * Detaches a slot. It writes -1 so onDrawFrame stops drawing it, then clears the stream's pts
     * state after the lock is released.
     */
    public void unLinkFromStream(long userGroupId, long streamId, int index) {
        synchronized (this) {
            if (index >= this.mTotalVideoCnt) {
                return;
            }
            this.mFrameBuffer[index].unLinkFromStream(userGroupId, streamId);
            this.mUserGroupId[index] = -1;
            this.mStreamId[index] = -1;
        }
        StateMonitor.NotifyClearPts(streamId);
    }

    /**
     * Runs on the GL thread for every frame.
     */
    @Override // android.opengl.GLSurfaceView.Renderer
    public void onDrawFrame(GL10 gl) {
        if (this.mStopRender) {
            YMFLog.error(this, "[Render  ]", "onDrawFrame has stopRender ");
            return;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // 16384 is GL_COLOR_BUFFER_BIT, so the whole surface is cleared to opaque black before the
        // background and the tiles are drawn.
        GLES20.glClear(16384);
        synchronized (this) {
            VideoPosition videoPosition = this.mBackGroundPosition;
            // The background is drawn into its own rectangle before any slot viewport is set.
            GLES20.glViewport(videoPosition.mX, videoPosition.mY, videoPosition.mWidth, videoPosition.mHeight);
            if (this.mBackground == null) {
                // The background program is built lazily, because it needs the current GL context.
                // It is then reused until surfaceDestroyed releases it.
                this.mBackground = new BackGround(this.mViewWidth, this.mViewHeight);
            }
            if (this.mBackgroundTexture < 0 && this.mBackgroundBitmap != null) {
                // The texture is created on unit 4, the same unit BackGround.draw samples.
                this.mBackgroundTexture = genTextureWithBitmap(this.mBackgroundBitmap, 4);
            }
            int i = this.mBackgroundTexture;
            if (i >= 0) {
                this.mBackground.draw(i);
            }
            for (int index = 0; index < this.mTotalVideoCnt; index++) {
                VideoPosition[] videoPositionArr = this.mDrawPosition;
                // Slots with a missing rectangle or a stream id of -1 are skipped, and each
                // remaining slot is drawn inside its own viewport.
                if (!(videoPositionArr == null || videoPositionArr[index] == null || this.mStreamId[index] == -1)) {
                    GLES20.glViewport(videoPositionArr[index].mX, this.mDrawPosition[index].mY, this.mDrawPosition[index].mWidth, this.mDrawPosition[index].mHeight);
                    drawCurrentFrame(index);
                }
            }
        }
    }

    /**
     * Must run on the GL thread after init, because it uses mVideoShader, mCamera and mMonitor. A
     * complete frame is uploaded and drawn, and it updates statistics only if it changed. A null
     * frame increments the failure count. A non-null but incomplete frame draws nothing, so only
     * the background shows for that slot.
     */
    public void drawCurrentFrame(int index) {
        if (this.startTime1 == 0) {
            this.startTime1 = System.currentTimeMillis();
        }
        // hasFrame is read before getFrame. Its result decides whether this draw counts as a new
        // render for notifications and statistics, so redrawing an unchanged frame still draws but
        // is not counted.
        boolean frameChanged = this.mFrameBuffer[index].hasFrame();
        ByteBuffer frame = this.mFrameBuffer[index].getFrame();
        int pts = this.mFrameBuffer[index].getCurFramePts();
        if (frame != null && this.mFrameBuffer[index].checkDataComplete()) {
            if (this.startTime2 == 0) {
                this.startTime2 = System.currentTimeMillis();
            }
            StateMonitor.NotifyPts(this.mStreamId[index], pts);
            ViewLiveStatManager.getInstace().reportFrameEvent(0);
            long begin = System.currentTimeMillis();
            // A zero count means this is the slot's first complete frame, so its size is reported.
            if (this.mVideoDataCnt[index] == 0) {
                ViewLiveStatManager stat = ViewLiveStatManager.getInstace();
                YYRenderFrameBuffer videoFrameBuffer = this.mFrameBuffer[index];
                stat.notifyEventTime(2, 3, new ViewLiveStatManager.StatVideoHeaderInfo(videoFrameBuffer.getWidth(), videoFrameBuffer.getHeight()));
            }
            long count = this.mVideoDataCnt[index];
            this.mVideoDataCnt[index] = 1 + count;
            // The check uses the count from before the increment, so the 1st, 501st, 1001st and
            // later frames are logged.
            if (count % 500 == 0) {
                YMFLog.info(this, "[Render  ]", "GLVideoRender onDrawFrame frame count:" + this.mVideoDataCnt[index]);
            }
            PlayNotify playNotify = this.playNotify;
            if (playNotify != null) {
                playNotify.DrawNotify();
            }
            if (!this.mFirstFrameSeeFlag[index]) {
                YYVideoLibMgr.instance().onFirstFrameSeeNotify(this.mStreamId[index], this.mFrameBuffer[index].getCurFramePts(), this.mFrameBuffer[index].getWidth(), this.mFrameBuffer[index].getHeight());
                this.mFirstFrameSeeFlag[index] = true;
            }
            this.mNeedRepaint = false;
            this.mVideoShader.use();
            // Loads the camera matrix into the shader's matrix uniform before the upload.
            this.mCamera.pressShutter(this.mVideoShader.mMatrixHandle);
            int format = this.mFrameBuffer[index].getFrameFormat();
            this.mMonitor.setRenderFormat(this.mVideoShader.mFormat, format);
            // The monitor fits the source frame size into this slot's viewport size according to
            // the slot's own scale mode.
            this.mMonitor.updateRenderSizeIfNeedMultiVideo(this.mFrameBuffer[index].getWidth(), this.mFrameBuffer[index].getHeight(), this.mDrawPosition[index].mWidth, this.mDrawPosition[index].mHeight, this.mScaleMode[index]);
            // Formats 0 and 3 are uploaded as RGB, 0 with GL_UNSIGNED_BYTE and Y-plane dimensions,
            // and 3 with GL_UNSIGNED_SHORT_5_6_5 and the frame dimensions. Format 4 is only
            // logged. Every other value goes through the YUV path.
            if (format == 0) {
                this.mMonitor.updateAsRGB(this.mFrameBuffer[index].getWidthY(), this.mFrameBuffer[index].getHeightY(), 5121, frame);
            } else if (3 == format) {
                this.mMonitor.updateAsRGB(this.mFrameBuffer[index].getWidth(), this.mFrameBuffer[index].getHeight(), 33635, frame);
            } else if (4 != format) {
                this.mMonitor.updateAsYUV(this.mFrameBuffer[index]);
            } else {
                YMFLog.error(this, "[Render  ]", "GLVideoRender UNKNOWN FRAME FORMAT");
            }
            long nEnd = System.currentTimeMillis();
            long tt = nEnd - this.startTime2;
            long t1 = nEnd - this.startTime1;
            // Because the start times survive across calls until a render completes, t1 can cover
            // several onDrawFrame passes in which no frame was ready; either span above 100 ms is
            // logged.
            if (tt > 100 || t1 > 100) {
                YMFLog.info(this, "[Render  ]", "RenderTimeStamp t1:%d,t2=%d", Long.valueOf(t1), Long.valueOf(tt));
            }
            this.startTime1 = 0;
            this.startTime2 = 0;
            YMFPlayerStatisticManager.getInstance().setRenderTimeStamp(this.mStreamId[index], System.currentTimeMillis(), pts);
            if (frameChanged) {
                long tsRenderTime = TimeUtil.getTickCountLong();
                onVideoRenderNotify(this.mUserGroupId[index], this.mStreamId[index], this.mFrameBuffer[index].getCurFramePts(), tsRenderTime, this.mFrameBuffer[index].getLastDecodeTimeStamp(), this.mIgnoreStat[index]);
                if (this.mIgnoreStat[index]) {
                    YMFLog.info(this, "[Decoder ]", "IgnoreStat mStreamId:" + this.mStreamId[index] + " pts:" + pts);
                    // The check uses the count from before the decrement. With a start of 2, the
                    // checks see 2, 1 and 0, so three changed frames carry ignoreStat true before
                    // the flag clears.
                    if (this.mIgnoreFrameCount[index]-- <= 0) {
                        this.mIgnoreStat[index] = false;
                    }
                }
                // begin was taken before the upload, so this latency covers the upload and the
                // notification work but not the refresh draw below.
                YMFPlayerStatisticManager.getInstance().setRenderLatency(this.mStreamId[index], (int) (System.currentTimeMillis() - begin));
                ViewLiveStatManager.getInstace().reportFrameEvent(1);
                // A count of 1 identifies the slot's first complete frame, and it is reported here
                // only if that frame was also a changed one.
                if (this.mVideoDataCnt[index] == 1) {
                    StateMonitor.NotifyFirstFrameRendered(this.mStreamId[index], TimeUtil.getTickCount());
                    ViewLiveStatManager.getInstace().notifyEventTime(3, 4);
                }
                long nRenderTimeMs = System.currentTimeMillis();
                // When the shared counter signals, the coefficient of variation of the render
                // intervals is computed, the counter is reset, and the result is reported for this
                // slot's stream.
                if (this.mSmoothnessCounter.RenderOneFrame(this.mStreamId[index], nRenderTimeMs)) {
                    double coefficientOfVariation = this.mSmoothnessCounter.ComputeCoefficientOfVariationAndReset();
                    YYVideoLibMgr.instance().onCoefficientOfVariationOfRenderInterval(this.mUserGroupId[index], this.mStreamId[index], this.mSmoothnessCounter.GetIntervalMilliTs(), coefficientOfVariation);
                }
                this.mRenderCnt[index]++;
                this.mCurTime[index] = TimeUtil.getTickCountLong();
                long[] lastTime = this.mLastTime;
                if (lastTime[index] == 0) {
                    lastTime[index] = this.mCurTime[index];
                }
                // Each slot counts changed frames. Once 1000 or more ticks have passed since the
                // window start, the count is reported and a new window begins; for example, 25
                // frames in that window reports 25.
                if (this.mCurTime[index] - this.mLastTime[index] >= 1000) {
                    StateMonitor.instance().NotifyRenderFrameRate(this.mStreamId[index], this.mRenderCnt[index]);
                    this.mLastTime[index] = this.mCurTime[index];
                    this.mRenderCnt[index] = 0;
                }
            }
            // The actual draw call. It runs for every complete frame, changed or not, using the
            // handles from the current shader.
            this.mMonitor.refresh(this.mVideoShader.mPositionHandle, this.mVideoShader.mTextureHandle, this.mVideoShader.mSampleY, this.mVideoShader.mSampleU, this.mVideoShader.mSampleV);
            this.mFrameBuffer[index].setFrameRendered();
        } else if (frame == null) {
            ViewLiveStatManager.getInstace().reportDecError(0);
            long failCount = this.mRenderFailCnt[index];
            this.mRenderFailCnt[index] = 1 + failCount;
            if (failCount % 500 == 0) {
                String str = "[Render  ]";
                YMFLog.info(this, str, "GLVideoRender onDrawFrame failed, frameChanged:" + frameChanged + ", count:" + this.mRenderFailCnt[index]);
            }
        }
        // GL errors are checked once for each slot drawn.
        CatchError.catchError("onDrawFrame  ");
    }

    /**
     * A new surface brings a new GL context, so destroy frees the old shader and monitor and init
     * rebuilds them, which also clears mStopRender. When the state moves from destroyed to
     * created, every slot whose stream id is not -1 is flagged to ignore statistics for its next
     * frames, notified, and has its buffer re-enabled for rendering.
     */
    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YMFLog.info(this, "[Render  ]", "GLVideoRender surface created");
        synchronized (this) {
            if (this.mViewState == VideoConstant.ViewState.SURFACEDESTROYED) {
                this.mViewState = VideoConstant.ViewState.SURFACECREATED;
                for (int i = 0; i < this.mTotalVideoCnt; i++) {
                    if (this.mStreamId[i] != -1) {
                        this.mIgnoreStat[i] = true;
                        // A value of 2 means three changed frames are marked, as traced in
                        // drawCurrentFrame.
                        this.mIgnoreFrameCount[i] = 2;
                        YYVideoLibMgr.instance().onViewStateNotify(this.mStreamId[i], this.mViewState.getValue());
                        this.mFrameBuffer[i].setVideoPlayRender(true);
                    }
                }
            }
            setThreadName();
            // destroy must come before init so that the previous monitor and shader are released
            // before new ones replace them.
            destroy();
            init();
            this.mSmoothnessCounter.ResetToInitialState();
        }
    }

    /**
     * Needs onSurfaceCreated to have run first, because it uses mCamera and mMonitor. The monitor
     * is sized to the whole surface using slot 0's scale mode, and the view size is stored before
     * the layout is recomputed. The state transition repeats the one in onSurfaceCreated, so only
     * whichever callback runs first after a destroy sends the notifications.
     */
    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        String str = "[Render  ]";
        YMFLog.info(this, str, "GLVideoRender surface changed width:" + width + " height:" + height);
        synchronized (this) {
            GLES20.glViewport(0, 0, width, height);
            this.mCamera.sharpFocusing(-1.0f, 1.0f);
            this.mMonitor.setSize(width, height, this.mScaleMode[0]);
            // The orientation stored by setOrientation is reapplied to the current monitor, always
            // with true as the reversed flag.
            this.mMonitor.setOrientation(this.mOrientationType, this.mRotateAngle, true);
            this.mViewWidth = width;
            this.mViewHeight = height;
            updateVideoLayout();
            if (this.mViewState == VideoConstant.ViewState.SURFACEDESTROYED) {
                this.mViewState = VideoConstant.ViewState.SURFACECREATED;
                for (int index = 0; index < this.mTotalVideoCnt; index++) {
                    if (this.mStreamId[index] != -1) {
                        this.mIgnoreStat[index] = true;
                        this.mIgnoreFrameCount[index] = 2;
                        YYVideoLibMgr.instance().onViewStateNotify(this.mStreamId[index], this.mViewState.getValue());
                        this.mFrameBuffer[index].setVideoPlayRender(true);
                    }
                }
            }
            // Reports the flipped GL rectangles, unlike the constructor, which reports the
            // caller's coordinates.
            StateMonitor.NotifyMultiVideoSurfaceChangePosition(this.mDrawPosition, this.mBackGroundPosition);
            this.mNeedRepaint = true;
        }
    }

    /**
     * The monitor is destroyed before the shader because its teardown reads the shader's position
     * and texture handles.
     */
    private void destroy() {
        synchronized (this) {
            this.mStopRender = true;
            if (this.mMonitor != null) {
                this.mMonitor.destroy(this.mVideoShader.mPositionHandle, this.mVideoShader.mTextureHandle);
                this.mMonitor = null;
            }
            if (this.mVideoShader != null) {
                this.mVideoShader.destroy();
                this.mVideoShader = null;
            }
        }
    }

    /**
     * onDrawFrame reads this flag without taking the lock.
     */
    public void stopRender() {
        YMFLog.info(this, "[Render  ]", "stopRender...");
        this.mStopRender = true;
    }

    /**
     * GLES20 calls act on the calling thread's current context, so this belongs on the GL thread
     * while the surface's context is still current. It frees the background program and texture,
     * resets statistics, and tells every slot whose stream id is not -1 that the view is gone.
     */
    public void surfaceDestroyed() {
        int index;
        YMFLog.info(this, "[Render  ]", "GLVideoRender surface destory ");
        BackGround backGround = this.mBackground;
        if (backGround != null) {
            backGround.release();
            this.mBackground = null;
        }
        int i = this.mBackgroundTexture;
        // glGenTextures never returns 0, so this matches any texture that genTextureWithBitmap
        // produced.
        if (i > 0) {
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
            this.mBackgroundTexture = -1;
        }
        YMFPlayerStatisticManager.getInstance().reset();
        this.mViewState = VideoConstant.ViewState.SURFACEDESTROYED;
        for (index = 0; index < this.mTotalVideoCnt; index++) {
            if (this.mStreamId[index] != -1) {
                YYVideoLibMgr.instance().onViewStateNotify(this.mStreamId[index], this.mViewState.getValue());
                this.mFrameBuffer[index].setVideoPlayRender(false);
            }
        }
        YMFLog.info(this, "[Decoder ]", "surfaceDestroyed done.");
    }

    /**
     * Stops drawing, then releases and drops every frame buffer and rectangle. Afterwards,
     * getBitmap and getBitmapExt find mFrameBuffer null and return null.
     */
    public void release() {
        synchronized (this) {
            stopRender();
            for (int index = 0; index < this.mTotalVideoCnt; index++) {
                YYRenderFrameBuffer[] frameBuffers = this.mFrameBuffer;
                if (!(frameBuffers == null || frameBuffers[index] == null)) {
                    frameBuffers[index].release();
                    this.mFrameBuffer[index] = null;
                }
                VideoPosition[] videoPositionArr = this.mDrawPosition;
                if (!(videoPositionArr == null || videoPositionArr[index] == null)) {
                    videoPositionArr[index] = null;
                }
            }
            this.mFrameBuffer = null;
        }
    }

    /**
     * Replaces the PlayNotify that drawCurrentFrame calls after each complete frame.
     */
    public void init(PlayNotify notify, boolean convert) {
        this.playNotify = notify;
    }

    /**
     * Creates the shader, the camera and the monitor, which requires a current GL context;
     * onSurfaceCreated is its only caller here. Clearing mStopRender here is what lets onDrawFrame
     * draw again.
     */
    private void init() {
        synchronized (this) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            VideoShader videoShader = new VideoShader();
            this.mVideoShader = videoShader;
            videoShader.use();
            this.mCamera = new Camera(1.0f, -1.0f, 1.0f, 2.0f, -1.0f);
            this.mMonitor = new Monitor(this.mVideoShader.mPositionHandle, this.mVideoShader.mTextureHandle, 1.0f, -1.0f, 0.0f);
            this.mCamera.setUp();
            GLOESReport();
            this.mStopRender = false;
            YMFPlayerStatisticManager.getInstance().setGpuDeviceName(GlUtil.getGpuVendor());
        }
    }

    /**
     * Lays the slots out as a grid in GL coordinates, starting at the top-left and running left to
     * right, then downward. For example, a 1080×1920 view with mRowCnt 2 and mColCnt 2 gives
     * 540×960 tiles at (0,960), (540,960), (0,0) and (540,0). Both counts must be non-zero, and
     * their product must not exceed the slot count. Integer division leaves remainder pixels
     * uncovered, and a later updateVideoLayout call overwrites these values from originposition.
     */
    public void updateVideoPosition() {
        int videoIndex = 0;
        int width = this.mViewWidth / this.mRowCnt;
        int height = this.mViewHeight / this.mColCnt;
        int x = 0;
        // The first row sits at the top, so its bottom-left y is the view height minus one tile
        // height.
        int y = (0 + this.mViewHeight) - height;
        String str = "[Render  ]";
        YMFLog.info(this, str, "updateVideoPosition mViewWidth:" + this.mViewWidth + "mViewHeight:" + this.mViewHeight + " x:" + x + " y:" + y + " width:" + width + " height:" + height);
        for (int row = 0; row < this.mColCnt; row++) {
            x = 0;
            for (int col = 0; col < this.mRowCnt; col++) {
                this.mDrawPosition[videoIndex].mIndex = videoIndex;
                this.mDrawPosition[videoIndex].mX = x;
                this.mDrawPosition[videoIndex].mY = y;
                this.mDrawPosition[videoIndex].mWidth = width;
                this.mDrawPosition[videoIndex].mHeight = height;
                YMFLog.info(this, "[Render  ]", "updateVideoPosition videoIndex:" + videoIndex + " x:" + this.mDrawPosition[videoIndex].mX + " y:" + this.mDrawPosition[videoIndex].mY + " w:" + this.mDrawPosition[videoIndex].mWidth + " h:" + this.mDrawPosition[videoIndex].mHeight);
                videoIndex++;
                x += width;
            }
            y -= height;
        }
    }

    // Batches render notifications; flushes once the pts span or the batch size reaches its gap
    private void onVideoRenderNotify(long userGroupId, long streamId, long pts, long renderTime, long lastDecodeTimeStamp, boolean ignoreStat) {
        // The batch mixes entries from every slot, so the pts span may compare values from
        // different streams.
        if (this.mVideoRenderNotifys != null) {
            this.mVideoRenderNotifys.add(new VideoRenderNotify(userGroupId, streamId, pts, renderTime, lastDecodeTimeStamp, ignoreStat));
            if (this.mVideoRenderNotifys.size() >= 1) {
                Iterator<VideoRenderNotify> it = this.mVideoRenderNotifys.iterator();
                // The iterator's first element is the oldest queued entry. For example, with an
                // oldest pts of 1000 and a new pts of 1500, the span of 500 triggers a flush.
                if (it.hasNext() && pts - it.next().mPts >= kNotifyTimeGap) {
                    YYVideoLibMgr.instance().onVideoRenderNotify(this.mVideoRenderNotifys);
                    this.mVideoRenderNotifys.clear();
                }
            }
            // Otherwise the batch is flushed once it holds 15 entries, whatever its pts span.
            if (this.mVideoRenderNotifys.size() >= 15) {
                YYVideoLibMgr.instance().onVideoRenderNotify(this.mVideoRenderNotifys);
                this.mVideoRenderNotifys.clear();
            }
        }
    }

    /**
     * Returns true as soon as any slot has a non-null frame that hasFrame reports as changed.
     */
    private boolean checkFrameArrived() {
        boolean frameChanged;
        for (int i = 0; i < this.mTotalVideoCnt; i++) {
            frameChanged = this.mFrameBuffer[i].hasFrame();
            if (this.mFrameBuffer[i].getFrame() != null && frameChanged) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws a texture stretched over the whole current viewport, using pass-through vertex and
     * fragment shaders.
     */
    private class BackGround {
        public static final String fragmentShader = "precision mediump float;                                           \nvarying vec2 vTexCoord;                                            \nuniform sampler2D uTexture0;                                       \nvoid main()                                                        \n{                                                                  \n    vec4 color = texture2D(uTexture0, vTexCoord);                  \n    gl_FragColor = color; //vec4(color.y, color.y, color.y, 1.0);  \n}";
        public static final String vertexShader = "attribute vec4 aPosition;          \nattribute vec4 aTextureCoord;      \nvarying vec2 vTexCoord;            \nvoid main()                        \n{                                  \n    gl_Position = aPosition;       \n    vTexCoord = aTextureCoord.xy;  \n}";
        /**
         * The four clip-space corners, in triangle-strip order.
         */
        final float[] CUBE;
        GLShaderProgram mShaderProgram;
        FloatBuffer mGLTextureBuffer;
        private int mHight;
        FloatBuffer mMasterVertexBuffer;
        private int mWidth;

        public BackGround(int width, int hight) {
            // The order (-1,-1), (1,-1), (-1,1), (1,1) forms two triangles that cover the full -1
            // to 1 range.
            float[] cube = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
            this.CUBE = cube;
            this.mWidth = width;
            this.mHight = hight;
            this.mShaderProgram = new GLShaderProgram();
            this.mShaderProgram.setProgram(vertexShader, fragmentShader);
            // GL reads vertex data through a native pointer, so the buffer is direct and in native
            // byte order, with 4 bytes per float.
            this.mMasterVertexBuffer = ByteBuffer.allocateDirect(cube.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.mMasterVertexBuffer.put(cube).position(0);
            // The buffer is sized from FULL_RECTANGLE_TEX_COORDS but filled from
            // TEXTURE_NO_ROTATION, so both arrays must have the same length.
            this.mGLTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.FULL_RECTANGLE_TEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.mGLTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
        }

        /**
         * Binds the texture on unit 4 as uTexture0 (3553 is GL_TEXTURE_2D) and feeds two-component
         * GL_FLOAT (5126) attributes. It then draws 4 vertices as a triangle strip (mode 5).
         * Finally it unbinds the program, which is why drawCurrentFrame calls mVideoShader.use()
         * before every frame.
         */
        public void draw(int textureId) {
            this.mShaderProgram.useProgram();
            this.mShaderProgram.setUniformTexture("uTexture0", 4, textureId, 3553);
            // Rewinds both buffers so every draw reads them from the first float.
            this.mMasterVertexBuffer.position(0);
            this.mGLTextureBuffer.position(0);
            this.mShaderProgram.setVertexAttribPointer("aPosition", 2, 5126, false, 0, this.mMasterVertexBuffer);
            this.mShaderProgram.setVertexAttribPointer("aTextureCoord", 2, 5126, false, 0, this.mGLTextureBuffer);
            GLES20.glDrawArrays(5, 0, 4);
            GLES20.glUseProgram(0);
        }

        public void release() {
            GLShaderProgram shaderProgram = this.mShaderProgram;
            if (shaderProgram != null) {
                shaderProgram.destory();
                this.mShaderProgram = null;
            }
        }
    }

    /**
     * Must run on the GL thread. It selects texture unit GL_TEXTURE0 + textureLayer, creates and
     * binds a 2D texture, and uploads the bitmap as level 0. The new texture is left bound on that
     * unit.
     */
    public int genTextureWithBitmap(Bitmap bitmap, int textureLayer) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glActiveTexture(33984 + textureLayer);
        GLES20.glBindTexture(3553, texture[0]);
        // Minification uses nearest and magnification uses linear filtering; both axes clamp to
        // the edge so sampling never wraps around.
        GLES20.glTexParameterf(3553, 10241, 9728.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLUtils.texImage2D(3553, 0, bitmap, 0);
        return texture[0];
    }

    /**
     * Copies slot 0's current picture into an RGB_565 bitmap. It returns null after release or
     * when no picture data is available.
     */
    public Bitmap getBitmap() {
        synchronized (this) {
            if (this.mFrameBuffer == null) {
                return null;
            }
            YYRenderFrameBuffer.RGB565ImageWithNoPadding imageData = new YYRenderFrameBuffer.RGB565ImageWithNoPadding();
            if (!this.mFrameBuffer[0].GetCurrentPictureDataRGB565(imageData)) {
                return null;
            }
            // copyPixelsFromBuffer needs at least width × height × 2 bytes; for example, 640×360
            // needs 460800 bytes of data.
            Bitmap bitmap = Bitmap.createBitmap(imageData.mWidth, imageData.mHeight, Bitmap.Config.RGB_565);
            if (bitmap != null) {
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageData.mData));
            } else {
                YMFLog.error(this, "[Render  ]", "Bitmap.createBitmap failed!");
            }
            return bitmap;
        }
    }

    /**
     * For a slot whose stream id is 0, it returns an opaque black bitmap the size of the slot's
     * rectangle. A slot with picture data gets a snapshot of that data. Any other case, and any
     * index at or beyond the slot count, gets null.
     */
    public Bitmap getBitmapExt(int index) {
        synchronized (this) {
            if (this.mFrameBuffer != null) {
                if (index < this.mTotalVideoCnt) {
                    YYRenderFrameBuffer.RGB565ImageWithNoPadding imageData = new YYRenderFrameBuffer.RGB565ImageWithNoPadding();
                    if (this.mStreamId[index] != 0 && this.mFrameBuffer[index].GetCurrentPictureDataRGB565(imageData)) {
                        Bitmap bitmap = Bitmap.createBitmap(imageData.mWidth, imageData.mHeight, Bitmap.Config.RGB_565);
                        if (bitmap != null) {
                            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imageData.mData));
                        } else {
                            YMFLog.error(this, "[Render  ]", "Bitmap.createBitmap failed!");
                        }
                        return bitmap;
                    } else if (this.mStreamId[index] == 0) {
                        // Bitmap.createBitmap rejects widths or heights that are not positive, so
                        // the slot's rectangle must already be laid out.
                        Bitmap black = Bitmap.createBitmap(this.mDrawPosition[index].mWidth, this.mDrawPosition[index].mHeight, Bitmap.Config.RGB_565);
                        if (black != null) {
                            // -16777216 is 0xFF000000, which is opaque black as an ARGB int.
                            black.eraseColor(-16777216);
                        } else {
                            YMFLog.error(this, "[Render  ]", "Bitmap.createBitmap failed!");
                        }
                        YMFLog.info(this, "[Render  ]", "getBitmapExt black ");
                        return black;
                    } else {
                        YMFLog.error(this, "[Render  ]", "getBitmapExt SOMETHING WRONG!" + this.mStreamId[index]);
                        return null;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Only slot 0 is covered; getScaleModeEx reads the other slots.
     */
    public VideoConstant.ScaleMode getScaleMode() {
        return this.mScaleMode[0];
    }

    /**
     * Writes slot 0's mode. drawCurrentFrame applies it on the next draw, and onSurfaceChanged
     * also passes it to Monitor.setSize.
     */
    public boolean setScaleMode(VideoConstant.ScaleMode mode) {
        synchronized (this) {
            if (this.mScaleMode != null) {
                this.mScaleMode[0] = mode;
            }
        }
        return true;
    }

    /**
     * An out-of-range index returns AspectFit, the mode every slot starts with.
     */
    public VideoConstant.ScaleMode getScaleModeEx(int index) {
        if (index < 0 || index >= this.mTotalVideoCnt) {
            return VideoConstant.ScaleMode.AspectFit;
        }
        return this.mScaleMode[index];
    }

    /**
     * Returns false for an out-of-range index. The bounds check runs before the lock is taken.
     */
    public boolean setScaleModeEx(int index, VideoConstant.ScaleMode mode) {
        if (index < 0 || index >= this.mTotalVideoCnt) {
            return false;
        }
        synchronized (this) {
            this.mScaleMode[index] = mode;
        }
        return true;
    }

    /**
     * Returns slot 0's buffer; the method fails with an exception if release has already cleared
     * mFrameBuffer.
     */
    public YYRenderFrameBuffer getRenderFrameBuffer() {
        return this.mFrameBuffer[0];
    }

    /**
     * The type and angle are stored so that onSurfaceChanged can reapply them to a rebuilt
     * monitor. They are applied immediately only if a monitor exists.
     */
    public void setOrientation(YSpVideoView.OrientationType type, int rotateAngle, boolean bVideoReversed) {
        synchronized (this) {
            this.mOrientationType = type;
            this.mRotateAngle = rotateAngle;
            if (this.mMonitor != null) {
                this.mMonitor.setOrientation(type, rotateAngle, bVideoReversed);
            }
        }
    }

    /**
     * Tracks a streak of slow frames. mInterval is the per-frame budget, 1000 / frame
     * milliseconds, and mCount is twice the frame rate; for example, frame 25 gives a budget of 40
     * ms and a streak limit of 50. frame must be non-zero.
     */
    private class RenderSlowStatistics {

        private int mCount;
        private int mCurrent;

        private long mInterval;

        private long mMin;

        private long mStart;

        public RenderSlowStatistics(int frame, long min) {
            this.mCount = 0;
            this.mCurrent = 0;
            this.mInterval = 0L;
            this.mStart = 0L;
            // The default of 50 is overwritten by the min argument a few lines below.
            this.mMin = 50L;
            this.mInterval = 1000 / frame;
            this.mCount = frame * 2;
            this.mMin = min;
        }

        public void start() {
            this.mStart = SystemClock.elapsedRealtime();
        }

        /**
         * Measures the time since start() on the elapsedRealtime millisecond clock. A frame counts
         * as slow only if it exceeds both the budget and mMin. For example, with a 40 ms budget
         * and a minimum of 50, 45 ms resets the streak, while 60 ms extends it.
         */
        public void statistics() {
            long diff = SystemClock.elapsedRealtime() - this.mStart;
            if (diff <= this.mInterval || diff < this.mMin) {
                this.mCurrent = 0;
                return;
            }
            int current = this.mCurrent + 1;
            this.mCurrent = current;
            // Once the streak passes mCount, for example reaching 51 with a limit of 50, it starts
            // over from 0.
            if (current > this.mCount) {
                this.mCurrent = 0;
            }
        }
    }
}
