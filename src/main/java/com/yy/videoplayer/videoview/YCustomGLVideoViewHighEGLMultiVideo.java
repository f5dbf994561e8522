/*
 * Renders several decoded YUV video streams into one SurfaceView, each into its own viewport
 * rectangle, with an optional background bitmap drawn underneath. Each constructor builds the
 * per-slot state and starts a dedicated render thread with its own Looper. Public calls and
 * surface callbacks post messages to RenderHandler, so all GL work and the handle* methods run on
 * that one thread. Each slot has its own YYRenderFrameBuffer. On every second vsync, and on
 * redraw, layout or new-frame messages, renderFrame clears the surface, draws the background,
 * uploads each linked slot's Y, U and V planes into three shared textures, draws that slot, then
 * swaps. A fair ReentrantLock and mSurfaceDestoryedState keep drawing from overlapping surface
 * teardown, and release() posts a quit that ends the loop and tears down EGL in run().
 */
package com.yy.videoplayer.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.yy.videoplayer.decoder.PlayNotify;
import com.yy.videoplayer.decoder.SmoothnessCounter;
import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.VideoSizeUtils;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.decoder.gles_decoder.EglCore;
import com.yy.videoplayer.decoder.gles_decoder.FullFrameRect;
import com.yy.videoplayer.decoder.gles_decoder.GlUtil;
import com.yy.videoplayer.decoder.gles_decoder.Texture2dProgram;
import com.yy.videoplayer.decoder.gles_decoder.WindowSurface;
import com.yy.videoplayer.render.VideoRenderNotify;
import com.yy.videoplayer.render.YYRenderFrameBuffer;
import com.yy.videoplayer.stat.PlayerExceptionDataStat;
import com.yy.videoplayer.stat.YMFPlayerStatisticManager;
import com.yy.videoplayer.stat.YMFPlayerUsrBehaviorStat;
import com.yy.videoplayer.utils.GLUtil;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.VideoEntities;
import com.yy.videoplayer.utils.YMFLog;
import com.yy.videoplayer.vr.VRLibrary;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements Runnable so that the view itself is the render thread's body,
 * VsyncRelay.VsyncNotifier so it can receive display vsync, and SurfaceHolder.Callback2 so it gets
 * surface create, change, destroy and redraw callbacks on the UI thread.
 */
public class YCustomGLVideoViewHighEGLMultiVideo extends SurfaceView implements Runnable, VsyncRelay.VsyncNotifier, SurfaceHolder.Callback2, YSpVideoView
{
    private static final String TAG = "YCustomGLVideoViewHighEGLMultiVideo";

    /**
     * Message codes dispatched by RenderHandler. Each value must be distinct because the handler
     * switches on msg.what. MSG_QUIT is handled before the view is looked up, so quitting works
     * even after the view has been collected.
     */
    private static final int MSG_QUIT = 0; //退出渲染线程
    private static final int MSG_SURFACE_REDRAWNEEDED = 1; //Surface重绘
    private static final int MSG_SURFACE_CREATED = 2; //Surface底层建立
    private static final int MSG_SURFACE_CHANGED = 3;  //Surface发生变化
    private static final int MSG_SURFACE_DESTROYED = 4;  //Surface销毁
    private static final int MSG_SET_SCALEMODE = 5;  //设置缩放模式
    private static final int MSG_GET_SCREENSHOT = 6;
    private static final int MSG_NEW_YUV_FRAME_ARRIVE = 18; //新YUV帧到达
    private static final int MSG_SET_PLAYLISTENER = 7;
    private static final int MSG_LINKTOSTREAM = 8;
    private static final int MSG_UNLINKTOSTREAM = 9;
    private static final int MSG_SET_ORIENTATION = 10;  //设置渲染方向
    private static final int MSG_VSYNC_ARRIVED = 11;  //获取vsync信号
    private static final int MSG_LINKTOSTREAMEXT = 12;
    private static final int MSG_UNLINKTOSTREAMEXT = 13;
    private static final int MSG_SET_SCALEMODEEXT = 14;  //设置单路缩放模式
    private static final int MSG_GET_SCREENSHOTEXT = 15;
    private static final int MSG_SETVIDEINFOCALLBACK = 16;
    private static final int MSG_UPDATE_LAYOUT = 17;

    /**
     * Throttle for the per-slot counters. Each counter is post-incremented and tested with % 500
     * == 0, so the log fires on the 1st, 501st, 1001st event and so on.
     */
    private static final int VIDEO_DATA_LOG = 500;

    /**
     * Created inside run() on the render thread. It is null until then, which is why every sender
     * checks mReady before posting.
     */
    private RenderHandler mHandler;
    /**
     * EGL context owner. mEnvSurface is a 320x240 offscreen surface that is made current whenever
     * no window surface is bound, so that texture creation and resource release always have a
     * current context.
     */
    private EglCore mEglCore;
    private WindowSurface mVideoWindowSurface;
    private EGLSurface mEnvSurface;

    private Thread mThread;
    /**
     * Set true in run() right after mHandler exists and before InitEGL. Messages posted in that
     * gap wait in the queue until Looper.loop() starts, which happens after InitEGL. It is set
     * false when the loop ends or throws.
     */
    private AtomicBoolean mReady = new AtomicBoolean(false);
    /**
     * The constructor waits on this, for at most 500 ms, until run() has finished InitEGL and
     * calls notifyAll.
     */
    private final Object mStartLock = new Object();
    /**
     * release() waits on this, for at most 500 ms, until run()'s finally block has run DeInitEGL
     * and calls notifyAll.
     */
    private final Object mQuitLock = new Object();
    /**
     * Screenshot callers wait on this. The render-thread handlers notify it in their finally
     * blocks, on success and on failure alike.
     */
    private final Object mScreenShotLock = new Object();
    /**
     * Notified by handleSurfaceDestroyed once the window surface has been released.
     */
    private final Object mSurfaceDestroyLock = new Object();
    /**
     * Background quad drawn with a plain 2D-texture program. mVideoScreen draws YUV from three
     * luminance textures. mVRLibrary is used instead of mVideoScreen when mIsVrStream is set.
     */
    private FullFrameRect mBackgroundScreen;
    private FullFrameRect mVideoScreen;
    private VRLibrary mVRLibrary;

    private PlayNotify mPlayNotify;
    /**
     * Becomes true after the first plane upload attempt and is never reset. drawCurrentFrame draws
     * nothing until it is true.
     */
    private boolean mIsImageLoaded = false;

    /**
     * Measures render-interval smoothness over 5-second windows. It is reset on each surface
     * creation. When RenderOneFrame reports a finished window, handleVsync reports the coefficient
     * of variation.
     */
    private SmoothnessCounter mSmoothnessCounter = new SmoothnessCounter(5 * 1000);//5 seconds

    // Video Render Notification
    static final long kNotifyTimeGap = 500;
    /**
     * onVideoRenderNotify flushes its queue when the oldest queued pts is 500 or more behind the
     * current pts, when 15 entries are queued, or while the slot's first frame has not yet been
     * rendered.
     */
    static final int kNofifySizeGap = 15;
    /**
     * Pending render notifications. The list is shared by all slots, so entries from different
     * streams sit in the same queue.
     */
    private ArrayList<VideoRenderNotify> mVideoRenderNotifys = new ArrayList<VideoRenderNotify>();

    /**
     * Written on the render thread by handleSetVideoInfoCallback and read there by handleVsync and
     * drawCurrentFrame. handleVsync copies it to a local before the null check.
     */
    private IVideoInfoCallback mVideoInfoCallback = null;

    /**
     * Base texture matrix for the slot being drawn. handleVsync rebuilds it from that slot's pixel
     * width, stride and height. mTransform starts as a copy, and updateDisplayRegion may add a
     * rotation. Both are shared by all slots, so each slot must rebuild them before it draws.
     */
    private float[] mSrcTransform;
    private float[] mTransform;

    /**
     * Per slot: decoded video size, surface size and the fitted view rectangle computed by
     * updateDisplayRegion. The view rectangle feeds updateVideoPosition and mViewVideoInfo, while
     * drawing uses mDrawPosition.
     */
    private VideoEntities.VideoSizes[] mVideoSizes;
    /**
     * Per-slot scale mode, rotation angle and orientation type, read by updateDisplayRegion and
     * drawCurrentFrame's vertex setup.
     */
    private SurfaceScaleInfo[] mSurfaceScaleInfo;
    /**
     * Fair lock held by the render thread for the whole of a frame and by the UI thread while it
     * flips mSurfaceDestoryedState. Because of this, a frame in progress finishes before the flag
     * changes. It is only taken through tryLockSurfaceDestoryLock and released through
     * tryUnlockSurfaceDestroyLock.
     */
    private ReentrantLock mSurfaceDestoryedLock = new ReentrantLock(true);
    /**
     * True from surfaceDestroyed until the next surfaceChanged. While it is true, renderFrame and
     * drawCurrentFrame skip all drawing.
     */
    private AtomicBoolean mSurfaceDestoryedState = new AtomicBoolean(false);

    private boolean mIsVrStream = false;
    private boolean mStopRender = false;
    /**
     * Grid dimensions, set only by the row/column constructor and used by updateVideoPosition.
     * mTotalVideoCnt is the slot count that sizes every per-slot array.
     */
    private int mRowCnt = 0;
    private int mColCnt = 0;
    private int mTotalVideoCnt = 0;
    /**
     * Slot rectangles as the caller gave them, with a top-left origin. updateVideoLayout turns
     * them into mDrawPosition in GL's bottom-left viewport coordinates using the current surface
     * height.
     */
    private VideoPosition[] originposition;
    private VideoPosition originBackGroundPosition;
    private VideoPosition[] mDrawPosition;
    /**
     * GL texture name for the background bitmap. -1 means none has been created.
     */
    private int mBackGroundTexture = -1;
    private Bitmap mBackGroundBitmap = null;
    private VideoPosition mBackGroundPosition = null;
    /**
     * Per-slot linked stream ids. New arrays hold 0, and unlinking writes -1. renderFrame skips
     * only -1, while the screenshot paths treat 0 as "nothing linked" and fall back to a black
     * bitmap.
     */
    private long[] mStreamId;
    private long[] mUserGroupId;
    /**
     * Count of frames with data per slot. The value 1 marks the first data frame for the header
     * and first-frame timing stats.
     */
    private long[] mVideoDataCnt;
    /**
     * Rendered changed frames in the current one-second window. It is reset after each frame-rate
     * report.
     */
    private int[] mRenderCnt;
    private long[] mRenderFailCnt;
    private boolean[] mFirstFrameRendered;
    private long[] mFirstFrameTs;
    private int[] mFrames;
    private long[] mCurTime;
    private long[] mLastTime;
    /**
     * mIgnoreStat marks a slot's next render notifications as not to be counted after a surface
     * recreation. mIgnoreFrameCount is the countdown that clears it.
     */
    private boolean[] mFirstFrameSeeFlag;
    private boolean[] mIgnoreStat;
    private int[] mIgnoreFrameCount;
    /**
     * Last seen visible pixel width, height and buffer stride width per slot. A change in any of
     * them updates mVideoSizes and notifies the info callback.
     */
    private int[] mImageWidth;
    private int[] mImageHeight;
    private int[] mImageStrideWidth;

    private YspVideoViewInfo mViewVideoInfo = new YspVideoViewInfo();

    /**
     * Fixed identifier reported with exception statistics from the render thread and from drawing.
     * It is never stored in mStreamId.
     */
    private long mMultiStreamID = 11111;

    /**
     * Process-wide vsync source. The view registers in handleSurfaceCreated and unregisters on
     * surface destruction and in DeInitEGL, so vsync messages only arrive while a window surface
     * exists.
     */
    private VsyncRelay mVsyncRelay = VsyncRelay.getInstance();
    private YYRenderFrameBuffer[] mFrameBuffer;
    /**
     * Size from the last surfaceChanged. updateVideoLayout uses the height to flip top-left
     * positions into GL coordinates.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Starts as destroyed. The UI-thread surface callbacks move it between created and destroyed
     * and push each change to every slot whose id is not -1.
     */
    private VideoConstant.ViewState mViewState = VideoConstant.ViewState.SURFACEDESTROYED;

    /**
     * vsyncT and vsyncCnt count vsyncs for a log every 6 seconds. index picks every second vsync
     * for rendering.
     */
    long vsyncT = 0;
    long vsyncCnt = 0;
    long index = 0;
    /**
     * Start times for the slow-render log in handleVsync. They are set on the first call after a
     * successful render and reset to 0 after each one, so failed slots in between extend the
     * measured span.
     */
    private long startTime1 = 0;
    private long startTime2 = 0;

    /**
     * Runs on the render thread's Looper. It holds the view only weakly, so queued messages do not
     * keep it alive. Every handle* method is reached from here or from a posted Runnable.
     */
    private static class RenderHandler extends Handler
    {
        private WeakReference<YCustomGLVideoViewHighEGLMultiVideo> mWeakWay;

        public RenderHandler(YCustomGLVideoViewHighEGLMultiVideo way)
        {
            mWeakWay = new WeakReference<YCustomGLVideoViewHighEGLMultiVideo>(way);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_QUIT:
                {
                    // Quitting the looper makes run() return from Looper.loop() into its finally
                    // block, which tears down EGL. Pending messages are dropped so none are
                    // handled after teardown starts.
                    Looper looper = Looper.myLooper();
                    if (looper != null)
                    {
                        looper.quit();
                        removeCallbacksAndMessages(null);
                        mWeakWay = null;
                        YMFLog.info(this,"[Render  ]", "handleMessage: mWeakWay = null");
                    }
                    return;
                }
            }
            // A collected view means nothing can be handled, so the message is logged and dropped.
            YCustomGLVideoViewHighEGLMultiVideo way = mWeakWay.get();
            if (way == null)
            {
                YMFLog.warn(this,"[Render  ]","handleMessage: hardDecodeWay is null");
                return;
            }
            // Exceptions are caught so that one failing message does not end the render loop.
            try
            {
                switch (msg.what)
                {
                    case MSG_SURFACE_REDRAWNEEDED:
                    {
                        way.handleSurfaceRedrawNeeded((Surface) msg.obj);
                        break;
                    }
                    case MSG_SURFACE_CREATED:
                    {
                        way.handleSurfaceCreated((Surface) msg.obj);
                        break;
                    }
                    case MSG_SURFACE_CHANGED:
                    {
                        way.handleSurfaceChanged((Surface) msg.obj, msg.arg1, msg.arg2);
                        break;
                    }
                    case MSG_SURFACE_DESTROYED:
                    {
                        way.handleSurfaceDestroyed((Surface) msg.obj);
                        break;
                    }
                    case MSG_SET_SCALEMODE:
                    {
                        way.handleSetScaleMode((VideoConstant.ScaleMode) msg.obj);
                        break;
                    }
                    case MSG_GET_SCREENSHOT:
                    {
                        way.handleGetScreenShot((ScreenShotInfo) msg.obj);
                        break;
                    }
                    case MSG_SET_PLAYLISTENER:
                    {
                        way.handleSetPlayListner((PlayNotify.PlayListner) msg.obj);
                        break;
                    }
                    case MSG_LINKTOSTREAM:
                    {
                        StreamInfo info = (StreamInfo) msg.obj;
                        way.handleLinktoStream(info.userGroupId, info.streamId);
                        break;
                    }
                    case MSG_UNLINKTOSTREAM:
                    {
                        StreamInfo info = (StreamInfo) msg.obj;
                        way.handleUnlinktoStream(info.userGroupId, info.streamId);
                        break;
                    }
                    case MSG_SET_ORIENTATION:
                    {
                        way.handleSetOrientation(msg.arg1, (OrientationType) msg.obj);
                        break;
                    }
                    case MSG_VSYNC_ARRIVED:
                    {
                        way.handleOnVsyncArrived((Long) msg.obj);
                        break;
                    }
                    case MSG_LINKTOSTREAMEXT:
                    {
                        StreamInfo info = (StreamInfo) msg.obj;
                        way.handleLinktoStreamExt(info.userGroupId, info.streamId, info.videoIndex);
                        break;
                    }
                    case MSG_UNLINKTOSTREAMEXT:
                    {
                        StreamInfo info = (StreamInfo) msg.obj;
                        way.handleUnlinktoStreamExt(info.userGroupId, info.streamId, info.videoIndex);
                        break;
                    }
                    case MSG_SET_SCALEMODEEXT:
                    {
                        way.handleSetScaleModeEx((ScaleModeEx) msg.obj);
                        break;
                    }
                    case MSG_GET_SCREENSHOTEXT:
                    {
                        way.handleGetVideoScreenshotExt((ScreenShotInfo) msg.obj);
                        break;
                    }
                    case MSG_SETVIDEINFOCALLBACK:
                    {
                        way.handleSetVideoInfoCallback((IVideoInfoCallback) msg.obj);
                        break;
                    }
                    case MSG_UPDATE_LAYOUT:
                    {
                        way.handleUpdateMultiVideoViewParams((YMultiVideoViewParams) msg.obj);
                        break;
                    }
                    case MSG_NEW_YUV_FRAME_ARRIVE:
                    {
                        way.handleNewYUVFrameArrived();
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                YMFLog.error(this,"[Render  ]"," handleMessage exception::" + YMFLog.stackTraceOf(e));
            }
            finally
            {
                // Releases any surface lock hold a handler left behind, including one left by a
                // handler that threw midway.
                way.tryUnlockSurfaceDestroyLock();
            }

        }
    }

    /**
     * Screenshot request and reply. It is filled on the render thread and read by the caller after
     * its wait. isSuccess stays false if the handler bails out or the wait times out first.
     */
    private static class ScreenShotInfo
    {
        public boolean isSuccess;
        public int width;
        public int height;
        public int videoIndex;
        public Buffer pixelBuffer;
    }

    /**
     * Reports slot 0's mode, read directly from the caller's thread without going through the
     * handler.
     */
    @Override
    public VideoConstant.ScaleMode getScaleMode() {
        return mSurfaceScaleInfo[0].scaleMode;
    }

    /**
     * Payload for the link and unlink messages. videoIndex is ignored by the slot-0 variants.
     */
    private static class StreamInfo
    {
        public long userGroupId;
        public long streamId;
        public int videoIndex;
    }


    /**
     * One luminance texture plus the size of its last full allocation. A width or height of -1
     * forces the next upload to reallocate with glTexImage2D.
     */
    private static class TexturePack
    {

        public int textureId = -1;
        public int width = -1;
        public int height = -1;
    }

    /**
     * These attribute-based constructors only start the render thread and perform no slot setup,
     * so mTotalVideoCnt stays 0.
     */
    public YCustomGLVideoViewHighEGLMultiVideo(Context context, AttributeSet attrs, int defStyleAttr,
                                               int defStyleRes)
    {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
        InitThread();
    }

    public YCustomGLVideoViewHighEGLMultiVideo(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context.getApplicationContext(), attrs, defStyleAttr);
        InitThread();
    }

    public YCustomGLVideoViewHighEGLMultiVideo(Context context, AttributeSet attrs)
    {
        super(context.getApplicationContext(), attrs);
        InitThread();
    }

    /**
     * Grid layout: rowCnt * colCnt slots, for example 2 x 3 gives 6. Positions start empty, and
     * the background bitmap is uploaded later by InitEGL on the render thread.
     */
    public YCustomGLVideoViewHighEGLMultiVideo(Context context, int rowCnt, int colCnt, Bitmap background)
    {
        super(context.getApplicationContext());
        mRowCnt = rowCnt;
        mColCnt = colCnt;
        mTotalVideoCnt = mRowCnt * mColCnt;
        mDrawPosition = new VideoPosition[mTotalVideoCnt];
        mFrameBuffer = new YYRenderFrameBuffer[mTotalVideoCnt];
        mYChannel = new TexturePack();
        mUChannel = new TexturePack();
        mVChannel = new TexturePack();
        mVideoDataCnt = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        mRenderFailCnt = new long[mTotalVideoCnt];
        mFirstFrameRendered = new boolean[mTotalVideoCnt];
        mFirstFrameTs = new long[mTotalVideoCnt];
        mFrames = new int[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mFirstFrameSeeFlag = new boolean[mTotalVideoCnt];
        originposition = new VideoPosition[mTotalVideoCnt];
        mIgnoreStat = new boolean[mTotalVideoCnt];
        mIgnoreFrameCount = new int[mTotalVideoCnt];
        mVideoSizes = new VideoEntities.VideoSizes[mTotalVideoCnt];
        mSurfaceScaleInfo = new SurfaceScaleInfo[mTotalVideoCnt];
        mImageWidth = new int[mTotalVideoCnt];
        mImageHeight = new int[mTotalVideoCnt];
        mImageStrideWidth = new int[mTotalVideoCnt];
        // Every slot starts unrendered with zeroed counters. mFirstFrameTs of -1 means no data has
        // been seen yet.
        for (int i = 0 ; i < mTotalVideoCnt ; i++)
        {
            mDrawPosition[i] = new VideoPosition();
            originposition[i] = new VideoPosition();
            mFrameBuffer[i] = new YYRenderFrameBuffer(true);
            mVideoSizes[i] = new VideoEntities.VideoSizes();
            mSurfaceScaleInfo[i] = new SurfaceScaleInfo();
            mVideoDataCnt[i] = 0;
            mRenderFailCnt[i] = 0;
            mRenderCnt[i] = 0;
            mFirstFrameRendered[i] = false;
            mFirstFrameTs[i] = -1;
            mFrames[i] = 0;
            mRenderCnt[i] = 0;
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mFirstFrameSeeFlag[i] = false;
        }

        // Zero-filled, so every slot starts with stream id 0, meaning "not linked" to the
        // screenshot code.
        mStreamId = new long[mTotalVideoCnt];
        mUserGroupId = new long[mTotalVideoCnt];
        mBackGroundBitmap = background;
        mBackGroundPosition = new VideoPosition();
        originBackGroundPosition = new VideoPosition();
        mBackGroundBitmap = background;
        YMFLog.info(this,"[Render  ]","YCustomGLVideoViewHighEGLMultiVideo row_count:" + mRowCnt + " col_count:" +  mColCnt);
        InitThread();
    }

    /**
     * Layout-driven constructor. It copies the caller's slot rectangles, reports the original
     * positions to StateMonitor, then starts the render thread.
     */
    public YCustomGLVideoViewHighEGLMultiVideo(Context context, YMultiVideoViewParams params)  {
        super(context.getApplicationContext());
        YMFLog.info(this,"[Render  ]", "new YCustomGLVideoViewHighEGLMultiVideo begin");
        mYChannel = new TexturePack();
        mUChannel = new TexturePack();
        mVChannel = new TexturePack();
        initParams(params);
        StateMonitor.NotifyMultiVideoOriginPosition(originposition, originBackGroundPosition);
        InitThread();
        YMFLog.info(this,"[Render  ]", "new YCustomGLVideoViewHighEGLMultiVideo done");
    }

    /**
     * Sizes every per-slot array from params.mTotalVideoCnt and resets all counters. It is called
     * from the constructor and, on the render thread, from handleUpdateMultiVideoViewParams when
     * the slot count changes. In that case the caller restores the stream links afterwards.
     */
    private void initParams(YMultiVideoViewParams params) {
        mTotalVideoCnt = params.mTotalVideoCnt;
        mDrawPosition = new VideoPosition[mTotalVideoCnt];
        originposition = new VideoPosition[mTotalVideoCnt];
        mFrameBuffer = new YYRenderFrameBuffer[mTotalVideoCnt];
        mVideoDataCnt = new long[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        mRenderFailCnt = new long[mTotalVideoCnt];
        mFirstFrameRendered = new boolean[mTotalVideoCnt];
        mFirstFrameTs = new long[mTotalVideoCnt];
        mFrames = new int[mTotalVideoCnt];
        mRenderCnt = new int[mTotalVideoCnt];
        mCurTime = new long[mTotalVideoCnt];
        mLastTime = new long[mTotalVideoCnt];
        mIgnoreStat = new boolean[mTotalVideoCnt];
        mIgnoreFrameCount = new int[mTotalVideoCnt];
        mVideoSizes = new VideoEntities.VideoSizes[mTotalVideoCnt];
        mSurfaceScaleInfo = new SurfaceScaleInfo[mTotalVideoCnt];
        mImageWidth = new int[mTotalVideoCnt];
        mImageHeight = new int[mTotalVideoCnt];
        mImageStrideWidth = new int[mTotalVideoCnt];
        mFirstFrameSeeFlag = new boolean[mTotalVideoCnt];
        for (int i = 0 ; i < mTotalVideoCnt ; i++)
        {
            mDrawPosition[i] = new VideoPosition();
            originposition[i] = new VideoPosition();
            // Copies rather than keeping the caller's objects, so later edits to params do not
            // move slots. originposition keeps the unflipped copy for updateVideoLayout.
            YMultiVideoViewParams.clonePosition(params.mDrawPosition[i], mDrawPosition[i]);
            YMultiVideoViewParams.clonePosition(params.mDrawPosition[i], originposition[i]);
            mFrameBuffer[i] = new YYRenderFrameBuffer(true);
            mVideoSizes[i] = new VideoEntities.VideoSizes();
            mSurfaceScaleInfo[i] = new SurfaceScaleInfo();
            mVideoDataCnt[i] = 0;
            mRenderFailCnt[i] = 0;
            mRenderCnt[i] = 0;
            mFirstFrameRendered[i] = false;
            mFirstFrameTs[i] = -1;
            mFrames[i] = 0;
            mRenderCnt[i] = 0;
            mCurTime[i] = 0;
            mLastTime[i] = 0;
            mFirstFrameSeeFlag[i] = false;
        }

        mStreamId = new long[mTotalVideoCnt];
        mUserGroupId = new long[mTotalVideoCnt];
        mBackGroundBitmap = params.background;
        // When this runs during an update on the render thread, an existing background texture is
        // refreshed in place. During construction the texture is still -1, so InitEGL creates it
        // instead.
        if(mBackGroundBitmap != null && mBackGroundTexture >= 0) {
            GLUtil.updateTextureWithBitmap(mBackGroundTexture, mBackGroundBitmap);
        }
        mBackGroundPosition = new VideoPosition();
        originBackGroundPosition = new VideoPosition();
        // The background position is copied only when there is a bitmap. Otherwise it keeps the
        // default VideoPosition.
        if(mBackGroundBitmap != null){
            YMultiVideoViewParams.clonePosition(params.backgroudPosition, mBackGroundPosition);
            YMultiVideoViewParams.clonePosition(params.backgroudPosition, originBackGroundPosition);
        }

    }

    /**
     * Registers for surface callbacks and starts the render thread. mStartLock is taken before
     * start(), so run()'s notifyAll cannot happen before this thread is waiting. The wait is
     * capped at 500 ms, after which construction continues even if EGL setup is still running.
     * Calls made before mReady is set return without effect.
     */
    private void InitThread()
    {
        getHolder().addCallback(this);
        YMFLog.info(this,"[Render  ]","YCustomGLVideoView construct");
        YMFPlayerUsrBehaviorStat.getInstance().notifyGlManagerState(2, true);
        YMFPlayerUsrBehaviorStat.getInstance().notifyVideoPlayerViewState(2, true);
        mThread = new Thread(this);
        mThread.setPriority(Thread.MAX_PRIORITY);
        mThread.setName("YCustomGLVideoView");
        synchronized (mStartLock) {
            try {
                mThread.start();
                mStartLock.wait(500);
            } catch (Throwable e) {
                YMFLog.error(this, "[Render  ]", "init thread exception:" + e.getMessage());
            }
        }
        YMFLog.info(this,"[Render  ]","YCustomGLVideoView construct done");
    }

    /**
     * Detaches from the SurfaceHolder and, if the render thread is running, asks it to quit and
     * waits up to 500 ms for teardown.
     */
    public void release()
    {
        YMFLog.info(this,"[Render  ]" ,"release...");
        getHolder().removeCallback(this);
        YMFPlayerUsrBehaviorStat.getInstance().notifyVideoPlayerViewState(2, false);
        if (mReady.get())
        {
            try
            {
                synchronized (mQuitLock)
                {
                    mHandler.removeCallbacksAndMessages(MSG_VSYNC_ARRIVED);
                    // The quit message is sent while holding mQuitLock, so the notify from run()'s
                    // finally block cannot arrive before this wait begins.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));
                    mQuitLock.wait(500);
                    YMFLog.info(this,"[Render  ]", "YCustomGLVideoView Quit");
                }
            }
            catch (Throwable e)
            {
                YMFLog.error(this,"[Render  ]","YCustomGLVideoView Quit exception:" + e.getMessage());
            }
            // A null mThread makes isReleased() true and lets init() start a new render thread.
            mThread = null;
            mStreamId = null;
            mUserGroupId = null;
        }
    }

    /**
     * Runs on the render thread before the loop starts. It makes the offscreen surface current so
     * programs and textures can be created before any window surface exists.
     */
    private void InitEGL()
    {
        mEglCore = new EglCore();
        mEnvSurface = mEglCore.createOffscreenSurface(320, 240);
        mEglCore.makeCurrent(mEnvSurface);
        mVideoScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV));
        mVideoScreen.setUseMultiVideoview(true);
        mBackgroundScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        mVRLibrary = new VRLibrary(getContext().getApplicationContext());
        mVRLibrary.initLibrary(false);
        mSrcTransform = new float[16];
        Matrix.setIdentityM(mSrcTransform, 0);
        // 垂直翻转(上下颠倒)
        Matrix.rotateM(mSrcTransform, 0, 180, 1,0,0);
        Matrix.translateM(mSrcTransform, 0, 0, -1, 0);
        mTransform = new float[16];
        System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);
        // Only three textures exist for all slots. Each slot's planes are uploaded into them just
        // before that slot is drawn.
        mYChannel.textureId = genTexture();
        mUChannel.textureId = genTexture();
        mVChannel.textureId = genTexture();
        mPlayNotify = new PlayNotify();
        mPlayNotify.Init();
        mVideoRenderNotifys.clear();
        // Creates the background texture only when a bitmap was supplied. mBackGroundTexture stays
        // -1 otherwise, and renderFrame then skips the background.
        if(mBackGroundBitmap != null) {
            mBackGroundTexture = GLUtil.genTextureWithBitmap(mBackGroundBitmap);
        }
        // When the render thread is ready, a new-frame notice becomes a message that redraws all
        // slots. Otherwise every slot's buffer is marked rendered directly.
        mFrameCallbck = new YYRenderFrameBuffer.newYUVFrameArrivedCallBack() {
            @Override
            public void onNewYUVFrameArrive() {
                if (mReady.get()) {
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_NEW_YUV_FRAME_ARRIVE));
                }
                else
                {
                    if(mFrameBuffer != null)
                    {
                        for (int i = 0; i < mTotalVideoCnt; i++)
                        {
                            if(mFrameBuffer[i] != null) {
                                mFrameBuffer[i].setFrameRendered();
                            }
                        }
                    }
                }
            }
        };
        if(mFrameBuffer != null) {
            for (int i = 0; i < mTotalVideoCnt; i++) {
                if (mFrameBuffer[i] != null) {
                }
            }
        }

        // Records the GPU vendor string for statistics. This needs the current context set up
        // above.
        YMFPlayerStatisticManager.getInstance().setGpuDeviceName(GlUtil.getGpuVendor());
    }

    /**
     * Runs in run()'s finally block on the render thread. Vsync is unregistered first so no more
     * frames are requested. Buffers, textures, programs and surfaces are released while holding
     * the surface lock. The lock is dropped before the EGL context itself is destroyed last.
     */
    private void DeInitEGL()
    {
        YMFLog.info(this,"[Render  ]","YCustomGLVideoView DeInitEGL");
        mVsyncRelay.UnRegisterVsyncNotifier(this);
        tryLockSurfaceDestoryLock();
        for( int index = 0; index < mTotalVideoCnt ; index++)
        {
            if(mFrameBuffer == null)
            {
                break;
            }
            if(mFrameBuffer[index] != null) {
                mFrameBuffer[index].release();
                mFrameBuffer[index] = null;
            }
        }
        mFrameBuffer = null;
        if (mPlayNotify != null) {
            mPlayNotify.Release();
            mPlayNotify = null;
        }
        if(mSurfaceScaleInfo != null) {
            for(int index = 0; index < mTotalVideoCnt; index++) {
                if (mSurfaceScaleInfo[index] != null) {
                    mSurfaceScaleInfo[index].videoView = null;
                    mSurfaceScaleInfo[index].surface = null;
                    mSurfaceScaleInfo[index] = null;
                }
            }
            mSurfaceScaleInfo = null;
        }
        if (null != mYChannel) {
            releaseTexture(mYChannel);
        }

        if (null != mUChannel) {
            releaseTexture(mUChannel);
        }

        if (null != mVChannel) {
            releaseTexture(mVChannel);
        }
        for(int index =0; index < mTotalVideoCnt; index++) {
            if(mDrawPosition == null)
            {
                break;
            }
            if (mDrawPosition[index] != null) {
                mDrawPosition[index] = null;
            }
        }
        mDrawPosition = null;
        // Deletes the background texture only for a positive name, then marks it as absent with
        // -1.
        if(mBackGroundTexture > 0)
        {
            GLES20.glDeleteTextures(1, new int[]{mBackGroundTexture}, 0);
            mBackGroundTexture = -1;
        }

        if (mVideoScreen != null) {
            mVideoScreen.release(true);
            mVideoScreen = null;
        }
        if (mBackgroundScreen != null) {
            mBackgroundScreen.release(true);
            mBackgroundScreen = null;
        }

        if (mVRLibrary != null) {
            mVRLibrary.destroyLibrary();
        }

        if (mVideoWindowSurface != null)
        {
            mVideoWindowSurface.release();
            mVideoWindowSurface = null;
        }
        // Unbinds the context before releasing the offscreen surface that is current at this
        // point.
        if (mEnvSurface != null)
        {
            mEglCore.makeNothingCurrent();
            mEglCore.releaseSurface(mEnvSurface);
            mEnvSurface = null;
        }
        tryUnlockSurfaceDestroyLock();
        if (mEglCore != null)
        {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Render thread body. Looper.prepare must come first so RenderHandler binds to this thread.
     * After Looper.loop() returns, whether from MSG_QUIT or from an exception, the finally block
     * always tears down EGL and wakes release().
     */
    public void run()
    {
        try
        {
            Looper.prepare();
            mHandler = new RenderHandler(this);
            mReady.set(true);
            InitEGL();
            YMFLog.info(this,"[Render  ]", "YCustomGLVideoView construct done GLThread");
            synchronized (mStartLock)
            {
                mStartLock.notifyAll();
            }
            Looper.loop();
            mReady.set(false);
        }
        catch (Throwable e)
        {
            mReady.set(false);
            // Any failure in setup or in the loop clears mReady so later public calls become
            // no-ops, and it is reported to exception statistics.
            PlayerExceptionDataStat.getInstance().pushPlayerExceptionDataStat(mMultiStreamID, "2", "101", e.getMessage());
            YMFLog.error(this,"[Render  ]", "YCustomGLVideoView end looper exception: " + e.getMessage());
        }
        finally
        {
            YMFLog.info(this,"[Render  ]","YCustomGLVideoView end GLThread");
            YMFPlayerUsrBehaviorStat.getInstance().notifyGlManagerState(2, false);
            try {
                DeInitEGL();
            }
            catch (Throwable e)
            {
                PlayerExceptionDataStat.getInstance().pushPlayerExceptionDataStat(mMultiStreamID, "2", "103", e.getMessage());
                YMFLog.error(this,"[Render  ]", "YCustomGLVideoView DeInitEGL exception:" + e.getMessage());
            }
            synchronized (mQuitLock) {
                mQuitLock.notifyAll();
            }
        }
    }

    /**
     * Slot 0's buffer, for single-stream callers.
     */
    public YYRenderFrameBuffer getRenderFrameBuffer()
    {
        return mFrameBuffer[0];
    }

    /**
     * Returns null for an index at or past the slot count.
     */
    public YYRenderFrameBuffer getRenderFrameBufferExt(int videoIndex)
    {
        if(videoIndex >= mTotalVideoCnt)
        {
            return null;
        }
        return mFrameBuffer[videoIndex];
    }

    /**
     * Single-stream form that always targets slot 0.
     */
    public void linkToStream(long userGroupId, final long streamId)
    {
        linkToStreamExt(userGroupId, streamId, 0);
    }

    /**
     * Validates the slot, records the behaviour stat, then links asynchronously on the render
     * thread. If the thread is not ready, the link is dropped after the stat is recorded.
     * mStreamId only changes when the message is handled.
     */
    public void linkToStreamExt(final long userGroupId, final long streamId, final int videoIndex)
    {
        if(videoIndex >= mTotalVideoCnt)
        {
            YMFLog.error(this, "[Render  ]","video Index error, index:" + videoIndex);
            return;
        }
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewLinkStream(2, streamId, true);
        if (!mReady.get())
        {
            return;
        }
        ViewLiveStatManager.getInstace().notifyEventTime(0, 3);
        StateMonitor.instance().NotifyAddView(streamId, videoIndex, VideoConstant.ViewType.CUSTOM_GL_VIDEO_VIEW_HIGH_MULTIVIDEO, "YCustomGLVideoViewHighEGLMultiVideo");
        StreamInfo info = new StreamInfo();
        info.userGroupId = userGroupId;
        info.streamId = streamId;
        info.videoIndex = videoIndex;
        mHandler.sendMessage(mHandler.obtainMessage(MSG_LINKTOSTREAMEXT, info));
    }

    public void unLinkFromStream(long userGroupId, final long streamId)
    {
        unLinkFromStreamExt(userGroupId, streamId, 0);
    }

    /**
     * The params object is passed by reference and read later on the render thread, so the caller
     * should not change it after posting.
     */
    public void updateMultiVideoViewParams(YMultiVideoViewParams params)
    {
        if (!mReady.get())
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_UPDATE_LAYOUT, params));
    }

    /**
     * Unlinks on the render thread but waits up to 100 ms for it, so that a responsive render
     * thread has detached the slot before this returns.
     */
    public void unLinkFromStreamExt(long userGroupId, final long streamId, final int videoIndex)
    {
        if(videoIndex >= mTotalVideoCnt)
        {
            YMFLog.error(this, "[Render  ]","video Index error, index:" + videoIndex);
            return;
        }
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewLinkStream(2, streamId, false);
        if (!mReady.get())
        {
            return;
        }
        final int TIME_OUT = 100;
        final CountDownLatch barrier = new CountDownLatch(1);
        final long userGroupId_final = userGroupId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleUnlinktoStreamExt(userGroupId_final, streamId, videoIndex);
                barrier.countDown();
            }
        });
        try {
            // On timeout the unlink is also sent as an ordinary message. StateMonitor is told
            // about the removal either way.
            if (!barrier.await(TIME_OUT, TimeUnit.MILLISECONDS)) {
                // fallback to async call.
                StreamInfo info = new StreamInfo();
                info.userGroupId = userGroupId_final;
                info.streamId = streamId;
                info.videoIndex = videoIndex;
                mHandler.sendMessage(mHandler.obtainMessage(MSG_UNLINKTOSTREAMEXT, info));
            }
        }
        catch (Exception e) {
            YMFLog.error(this,"[Render  ]" ,"unLinkFromStreamExt sendMessage" + e);
        }
        StateMonitor.instance().NotifyRemoveView(streamId);
        ViewLiveStatManager.getInstace().notifyEventTime(4, 3);
    }

    /**
     * The listener is installed on the render thread. Before the thread is ready the call is
     * dropped.
     */
    public void setPlayListner(PlayNotify.PlayListner listner)
    {
        if (!mReady.get())
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PLAYLISTENER, listner));
    }

    public void setVideoInfoCallback(IVideoInfoCallback iVideoInfoCallback) {
        if (!mReady.get())
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SETVIDEINFOCALLBACK, iVideoInfoCallback));
    }

    /**
     * Applies one mode to every slot. It returns true even when the thread is not ready and
     * nothing was sent.
     */
    public boolean setScaleMode(VideoConstant.ScaleMode mode)
    {
        if (!mReady.get())
        {
            return true;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SCALEMODE, mode));
        return true;
    }

    /**
     * The index is not checked here. handleSetScaleModeEx rejects an out-of-range index on the
     * render thread.
     */
    public boolean setScaleModeEx(int videoIndex, VideoConstant.ScaleMode mode)
    {
        if (!mReady.get())
        {
            return true;
        }

        ScaleModeEx scaleModeEx = new ScaleModeEx();
        scaleModeEx.scaleMode = mode;
        scaleModeEx.videoIndex = videoIndex;
        YMFLog.info(this,"[Render  ]", " setScaleModeEx videoIndex:" + videoIndex+ " mode:" + mode);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_SCALEMODEEXT, scaleModeEx));
        return true;
    }

    /**
     * Out-of-range indexes report FillParent. In-range ones are read directly from the slot's
     * scale info on the caller's thread.
     */
    public VideoConstant.ScaleMode getScaleModeEx(int videoIndex) {
        if(videoIndex < 0 || videoIndex >= mTotalVideoCnt) {
            return VideoConstant.ScaleMode.FillParent;
        }
        return mSurfaceScaleInfo[videoIndex].scaleMode;
    }

    /**
     * The streamid argument is not used. The same shared info object is returned, with its view
     * origin set from slot 0 in handleSurfaceChanged.
     */
    public YspVideoViewInfo getVideoViewInfo(long streamid)
    {
        if(mViewVideoInfo != null)
        {
            return mViewVideoInfo;
        }
        YMFLog.error(this,"[Render  ]", "getVideoViewPostionInfo return null");
        return null;
    }

    /**
     * UI thread. If no surfaceCreated was seen since the last destroy, this performs the same
     * created transition. It then clears the destroyed flag under the surface lock and hands the
     * new size to the render thread.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        YMFLog.info(this, "[Render  ]","surface changed width:%d height:%d", width, height);
        if (!mReady.get())
        {
            return;
        }
        // Each slot whose id is not -1, including never-linked slots that still hold 0, is told
        // the view exists and has rendering turned back on. Its next render notifications are
        // flagged as ignored.
        if (mViewState == VideoConstant.ViewState.SURFACEDESTROYED) {
            mViewState = VideoConstant.ViewState.SURFACECREATED;
            for (int i = 0; i < mTotalVideoCnt; i++)
            {
                if(mStreamId[i] != -1L)
                {
                    mIgnoreStat[i] = true;
                    mIgnoreFrameCount[i] = 2;
                    YYVideoLibMgr.instance().onViewStateNotify(mStreamId[i], mViewState.getValue());
                    mFrameBuffer[i].setVideoPlayRender(true);
                }
            }
        }
        tryLockSurfaceDestoryLock();
        mSurfaceDestoryedState.set(false);
        tryUnlockSurfaceDestroyLock();
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CHANGED, width, height, holder.getSurface()));
    }

    /**
     * UI thread. The created transition and the slot notifications happen even before the render
     * thread is ready, but the window surface is only built by the posted message.
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
        YMFLog.info(this, "[Render  ]","surface created");
        if (mViewState == VideoConstant.ViewState.SURFACEDESTROYED) {
            mViewState = VideoConstant.ViewState.SURFACECREATED;
            for (int i = 0; i < mTotalVideoCnt; i++)
            {
                if(mStreamId[i] != -1L)
                {
                    mIgnoreStat[i] = true;
                    mIgnoreFrameCount[i] = 2;
                    YYVideoLibMgr.instance().onViewStateNotify(mStreamId[i], mViewState.getValue());
                    mFrameBuffer[i].setVideoPlayRender(true);
                }
            }
        }

        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewOnSurface(2, true);
        if (!mReady.get())
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_CREATED, holder.getSurface()));

    }

    /**
     * UI thread. Linked slots are told to stop rendering before anything else. The destroyed flag
     * is set while holding the surface lock, so a frame the render thread is drawing completes
     * first and later frames skip drawing. The render thread then releases the window surface.
     */
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        YMFLog.info(TAG,"[Render  ]","surface destroyed");
        YMFPlayerUsrBehaviorStat.getInstance().notifyPlayerViewOnSurface(2, false);
        YMFPlayerStatisticManager.getInstance().reset();
        mViewState = VideoConstant.ViewState.SURFACEDESTROYED;
        for (int i = 0; i < mTotalVideoCnt; i++) {
            if (mStreamId[i] != -1L) {
                YYVideoLibMgr.instance().onViewStateNotify(mStreamId[i], mViewState.getValue());
                mFrameBuffer[i].setVideoPlayRender(false);

            }
        }
        if (!mReady.get()) {
            return;
        }
        tryLockSurfaceDestoryLock();
        mSurfaceDestoryedState.set(true);
        tryUnlockSurfaceDestroyLock();
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_DESTROYED, holder.getSurface()));
    }

    /**
     * Re-renders the current frames on request, without waiting for vsync.
     */
    public void surfaceRedrawNeeded(SurfaceHolder holder)
    {
        if (!mReady.get())
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SURFACE_REDRAWNEEDED, holder.getSurface()));
    }

    /**
     * Slot-0 screenshot. It blocks for up to 500 ms while the render thread converts the current
     * frame to RGB565. The message is sent under mScreenShotLock so the reply cannot come before
     * the wait.
     */
    public Bitmap getVideoScreenshot()
    {
        ScreenShotInfo info = new ScreenShotInfo();
        info.isSuccess = false;
        info.videoIndex = 0;
        if (mReady.get())
        {
            synchronized (mScreenShotLock)
            {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_SCREENSHOT, info));
                try
                {
                    mScreenShotLock.wait(500);
                }
                catch (Throwable e)
                {
                    YMFLog.info(this,"[Render  ]", "mScreenShot wait exception:" + e.getMessage());
                }
            }
        }
        Bitmap videoBitmap = null;
        if (info.isSuccess)
        {
            videoBitmap = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.RGB_565);
            if (videoBitmap == null) {
                YMFLog.error(this, "[Render  ]", "create Bitmap failed!");
            } else {
                videoBitmap.copyPixelsFromBuffer(info.pixelBuffer);
            }
        }
        else if(mStreamId[info.videoIndex] == 0)
        {
            videoBitmap = Bitmap.createBitmap(mDrawPosition[info.videoIndex].mWidth,
                    mDrawPosition[info.videoIndex].mHeight, Bitmap.Config.RGB_565);
            if (videoBitmap == null) {
                YMFLog.error(this, "[Render  ]", "create Bitmap failed!");
            } else {
                videoBitmap.eraseColor(0xff000000);
                YMFLog.info(this, "[Render  ]", "handleGetVideoScreenshotExt black ");
            }
        }
        else
        {
            YMFLog.error(this,"[Render  ]", "GetScreenShot something wrong" + mStreamId[info.videoIndex]);
        }
        YMFLog.info(this,"[Render  ]", "GetScreenShot isSuccess:" + info.isSuccess + " width:" + info.width + " height:" + info.height);
        return videoBitmap;

    }

    /**
     * Same as getVideoScreenshot, but for any slot below the slot count.
     */
    public Bitmap getVideoScreenshotExt(int videoIndex)
    {
        if(videoIndex >= mTotalVideoCnt) {
            YMFLog.error(this,"[Render  ]", "Invalid videoIndex:" + videoIndex);
            return null;
        }

        ScreenShotInfo info = new ScreenShotInfo();
        info.isSuccess = false;
        info.videoIndex = videoIndex;
        if (mReady.get())
        {
            synchronized (mScreenShotLock)
            {
                mHandler.sendMessage(mHandler.obtainMessage(MSG_GET_SCREENSHOTEXT, info));
                try
                {
                    mScreenShotLock.wait(500);
                }
                catch (Throwable e)
                {
                    YMFLog.info(this,"[Render  ]", "mScreenShot wait exception:" + e.getMessage());
                }
            }
        }
        Bitmap videoBitmap = null;
        if (info.isSuccess)
        {
            videoBitmap = Bitmap.createBitmap(info.width, info.height, Bitmap.Config.RGB_565);
            if (videoBitmap == null) {
                YMFLog.error(this, "[Render  ]", "create Bitmap failed!");
            } else {
                videoBitmap.copyPixelsFromBuffer(info.pixelBuffer);
            }
        }
        else if(null != mStreamId && mStreamId[info.videoIndex] == 0)
        {
            videoBitmap = Bitmap.createBitmap(mDrawPosition[info.videoIndex].mWidth,
                    mDrawPosition[info.videoIndex].mHeight, Bitmap.Config.RGB_565);
            if (videoBitmap == null) {
                YMFLog.error(this, "[Render  ]", "create Bitmap failed!");
            } else {
                videoBitmap.eraseColor(0xff000000);
                YMFLog.info(this, "[Render  ]", "handleGetVideoScreenshotExt black ");
            }
        }
        else
        {
            YMFLog.error(this,"[Render  ]", "GetScreenShot isSuccess:" + info.isSuccess + " width:" + info.width + " height:" + info.height + "index:" + videoIndex);
        }
        YMFLog.info(this,"[Render  ]", "GetScreenShot isSuccess:" + info.isSuccess + " width:" + info.width + " height:" + info.height);

        return videoBitmap;
    }

    /**
     * Restarts the render thread after release(). It does nothing while a thread is still
     * referenced.
     */
    public void init() {
        if (mThread == null) {
            InitThread();
        }
    }

    public boolean isReleased() {
        return mThread == null;
    }

    public ViewType getViewType()
    {
        return YSpVideoView.ViewType.CustomGLView;
    }

    /**
     * The angle travels in arg1 and the orientation type in obj, and the render thread applies
     * both to every slot.
     */
    public void setOrientation(OrientationType type, int rotate, boolean stretch)
    {
        if (!mReady.get())
        {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ORIENTATION, rotate, stretch ? 1:0, type));
    }

    /**
     * Written on the caller's thread and read by drawCurrentFrame on the render thread without any
     * handoff.
     */
    public void setVrStream(boolean isVrStream)
    {
        mIsVrStream = isVrStream;
    }

    @Override
    public void stopRender() {
        mStopRender = true;
    }

    /**
     * Renders on every second vsync: index 1 skips and index 2 renders, so a 60 Hz display gives
     * about 30 renders a second. The vsync count is logged and reset once more than 6 seconds have
     * passed.
     */
    public void handleOnVsyncArrived(long timestamp)
    {
        vsyncCnt++;
        long t2 = System.currentTimeMillis();
        if ((t2 - vsyncT) > 6000) {
            vsyncT = t2;
            YMFLog.debug(this, "[Render  ]", "YCustomGLVideoView vsync count in 6 seconds " + vsyncCnt);
            vsyncCnt = 0;
        }
        index++;
        // 每两个vsync渲染一次
        if (index % 2 == 0) {
            renderFrame();
        }
    }

    /**
     * The Y, U and V textures shared by all slots.
     */
    private TexturePack mYChannel;
    private TexturePack mUChannel;
    private TexturePack mVChannel;
    private YYRenderFrameBuffer.newYUVFrameArrivedCallBack mFrameCallbck;

    /**
     * Draws one composite frame while holding the surface lock throughout. Nothing is drawn once
     * the surface is marked destroyed. The background is drawn into its own viewport first, then
     * each slot whose id is not -1 is drawn into its viewport, and the buffers are swapped only
     * when a window surface exists. Exceptions are logged and the lock is always released.
     */
    private void renderFrame() {
        try {
            tryLockSurfaceDestoryLock();
            if(!mSurfaceDestoryedState.get()) {
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                if(mBackGroundBitmap != null && (mBackGroundTexture > 0)) {
                    GLES20.glViewport(mBackGroundPosition.mX, mBackGroundPosition.mY, mBackGroundPosition.mWidth, mBackGroundPosition.mHeight);
                    mBackgroundScreen.drawFrame(mBackGroundTexture, mTransform, -1);
                }
                for (int i = 0; i < mTotalVideoCnt; i++) {
                    if (mStreamId[i] == -1)
                        continue;
                    handleVsync(0, i);
                }
                if (mVideoWindowSurface != null)
                    mVideoWindowSurface.swapBuffers();
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]","handleOnVsyncArrived exception::" + e.toString());
        }finally {
            tryUnlockSurfaceDestroyLock();
        }
    }

    /**
     * Creates one texture with linear filtering and edge clamping and leaves it bound to
     * GL_TEXTURE_2D.
     */
    private int genTexture()
    {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);

        // Bind the texture handle to the 2D texture target.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

        // Configure min/mag filtering, i.e. what scaling method do we use if what we're rendering
        // is smaller or larger than the source image.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        // Texture的拉伸方式
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * Deletes the texture when it has a name and resets the pack, so a later upload would
     * reallocate.
     */
    private void releaseTexture(TexturePack texture) {
        if (texture.textureId >= 0) {
            int[] tempTexture = new int[1];
            tempTexture[0] = texture.textureId;
            GLES20.glDeleteTextures(1, tempTexture, 0);
            texture.textureId = -1;
            texture.width = -1;
            texture.height = -1;
        }
    }

    /**
     * Uploads one plane as single-byte luminance, starting from the buffer's current position. An
     * upload of the same size reuses the storage through glTexSubImage2D. A new size reallocates
     * and records the size. Null buffers, unnamed textures and non-positive sizes are logged and
     * skipped.
     */
    private void loadDataToTexture(TexturePack texture, Buffer buffer, int width, int height) {

        if (null != buffer && texture.textureId > 0 && width > 0 && height > 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureId);
            if (texture.width == width && texture.height == height) {
                GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
                        width, height, GLES20.GL_LUMINANCE,
                        GLES20.GL_UNSIGNED_BYTE, buffer);
                GlUtil.checkGlErrorNoException("glTexSubImage2D");
            } else {
                // 宽度不是4的倍数时按1字节对齐解包
                int orglen = (width + 3) & ~3;
                if (orglen != width) {
                    YMFLog.info(this, "[Render  ]", "glTexImage2D width:" + width + " GL_UNPACK_ALIGNMENT: 1");
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                } else {
                    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
                }
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width,
                        height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
                        buffer);
                GlUtil.checkGlErrorNoException("glTexImage2D");
                texture.height = height;
                texture.width = width;
            }
        } else {
            YMFLog.error(this, "[Render  ]", "loadDataToTexture invalid parameter");
        }
    }

    /**
     * Builds S·R·T, so a coordinate is flipped first and scaled second: s' = s·(dst_width -
     * 1)/src_width and t' = (1 - t)·(dst_height - 1)/src_height. For 638 visible pixels in a 640
     * stride at 480 rows, s is scaled by 637/640 and t by 479/480, which keeps sampling inside the
     * visible columns.
     */
    private float[] calcSrcTransform(int dst_width, int dst_height, int src_width, int src_height) {

        float[] transform = new float[16];
        Matrix.setIdentityM(transform, 0);

        // 按有效宽高与跨度的比例缩放纹理坐标
        Matrix.scaleM(transform, 0, ((dst_width-1) * 1.0f) / src_width,
            ((dst_height-1) * 1.0f) / src_height, 1.0f);

        // 垂直翻转(上下颠倒)
        Matrix.rotateM(transform, 0, 180, 1,0,0);
        Matrix.translateM(transform, 0, 0, -1, 0);

        return transform;
    }
    /**
     * Fits the slot's video into the surface using its scale mode and stores the result as the
     * slot's view rectangle.
     */
    private void updateDisplayRegion(int videoIndex) {
        VideoSizeUtils.Size dispSize;

        if (mSurfaceScaleInfo == null)
            return;

        // Orientation handling applies when the type is Force, or when it is Auto and the video
        // and surface disagree about being portrait. For example, a 1280x720 video on a 720x1280
        // surface qualifies.
        if ((mSurfaceScaleInfo[videoIndex].orientationType == OrientationType.Force)||
            (((mSurfaceScaleInfo[videoIndex].orientationType == OrientationType.Auto) &&
            (((!(mVideoSizes[videoIndex].mVideoWidth < mVideoSizes[videoIndex].mVideoHeight)) &&
                   (mVideoSizes[videoIndex].mVideoSurfaceWidth < mVideoSizes[videoIndex].mVideoSurfaceHeight)) ||
             ((mVideoSizes[videoIndex].mVideoWidth < mVideoSizes[videoIndex].mVideoHeight) &&
                   (!(mVideoSizes[videoIndex].mVideoSurfaceWidth < mVideoSizes[videoIndex].mVideoSurfaceHeight)))))))
        {

            // Any angle other than 0 or 180 turns the picture sideways, so the fit uses the
            // video's height and width swapped.
            if ((mSurfaceScaleInfo[videoIndex].rotateAngle != 0) && (mSurfaceScaleInfo[videoIndex].rotateAngle != 180))
            {
                dispSize = VideoSizeUtils.CalcFitSize(

                        mVideoSizes[videoIndex].mVideoHeight,
                        mVideoSizes[videoIndex].mVideoWidth, mVideoSizes[videoIndex].mVideoSurfaceWidth,
                        mVideoSizes[videoIndex].mVideoSurfaceHeight, mSurfaceScaleInfo[videoIndex].scaleMode);
            }
            else
            {
                dispSize = VideoSizeUtils.CalcFitSize(
                        mVideoSizes[videoIndex].mVideoWidth, mVideoSizes[videoIndex].mVideoHeight,
                        mVideoSizes[videoIndex].mVideoSurfaceWidth, mVideoSizes[videoIndex].mVideoSurfaceHeight,
                        mSurfaceScaleInfo[videoIndex].scaleMode);
            }

            // Rebuilds mTransform from mSrcTransform with the rotation applied about the texture
            // centre (0.5, 0.5).
            Matrix.translateM(mTransform, 0, mSrcTransform, 0, 0.5f, 0.5f, 0.0f);
            Matrix.rotateM(mTransform, 0, mSurfaceScaleInfo[videoIndex].rotateAngle, 0.0f, 0.0f, 1.0f);
            Matrix.translateM(mTransform, 0, -0.5f, -0.5f, 0.0f);
        }
        else
        {
            dispSize = VideoSizeUtils.CalcFitSize(
                    mVideoSizes[videoIndex].mVideoWidth, mVideoSizes[videoIndex].mVideoHeight,
                    mVideoSizes[videoIndex].mVideoSurfaceWidth, mVideoSizes[videoIndex].mVideoSurfaceHeight,
                    mSurfaceScaleInfo[videoIndex].scaleMode);
        }

        mVideoSizes[videoIndex].mViewX = dispSize.x;
        mVideoSizes[videoIndex].mViewY = dispSize.y;
        mVideoSizes[videoIndex].mViewWidth = dispSize.width;
        mVideoSizes[videoIndex].mViewHeight = dispSize.height;
    }

    /**
     * True as soon as any slot has a changed, non-null frame. Slots are checked in index order.
     */
    private boolean checkFrameArrived()
    {
        for(int index = 0; index < mTotalVideoCnt ; index++)
        {
            boolean frameChanged = mFrameBuffer[index].hasFrame();
            ByteBuffer frame = mFrameBuffer[index].getFrame();
            if(frame != null && frameChanged)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any existing window surface. The offscreen surface is made current first so the
     * context is not left bound to the surface being released. Vsync registration comes last, so
     * rendering on vsync only starts once the new surface exists.
     */
    private void handleSurfaceCreated(Surface surface) {
        tryLockSurfaceDestoryLock();
        if (mVideoWindowSurface != null) {
            mEglCore.makeCurrent(mEnvSurface);
            mVideoWindowSurface.release();
            mVideoWindowSurface = null;
        }
        try {
            mVideoWindowSurface = new WindowSurface(mEglCore, surface, false);
            mVideoWindowSurface.makeCurrent();
        } catch (Throwable e) {
            YMFLog.error(this, "[Render  ]", "handleSurfaceCreated exception:" + e.getMessage());
        }
        tryUnlockSurfaceDestroyLock();

        mSmoothnessCounter.ResetToInitialState();

        mVsyncRelay.RegisterVsyncNotifier(this);
    }

    /**
     * A new-frame message redraws every slot, not only the one that received data.
     */
    private void handleNewYUVFrameArrived()
    {
        renderFrame();
    }
    /**
     * Uploads and draws one slot, then updates its statistics. A null frame counts as a failure
     * and is logged with throttling. A frame whose data is incomplete is skipped without being
     * counted.
     */
    private void handleVsync(long timestamp, int videoIndex) {
        if(startTime1 == 0)
        {
            startTime1 = System.currentTimeMillis();
        }
        if(mFrameBuffer == null || mFrameBuffer[videoIndex] == null) {
            return;
        }
        if(startTime2 == 0)
        {
            startTime2 = System.currentTimeMillis();
        }
        // hasFrame is read before getFrame. The statistics below run only when the frame changed,
        // so a redraw of the same frame skips them.
        boolean frameChanged = mFrameBuffer[videoIndex].hasFrame();
        ByteBuffer frame = mFrameBuffer[videoIndex].getFrame();
        int pts = mFrameBuffer[videoIndex].getCurFramePts();
        if (frame == null || !mFrameBuffer[videoIndex].checkDataComplete()) {
            if(frame == null) {
                ViewLiveStatManager.getInstace().reportDecError(0);
                if ((mRenderFailCnt[videoIndex]++ % VIDEO_DATA_LOG) == 0) {
                    YMFLog.info(this, "[Render  ]", "handleVsync failed, frameChanged:" + frameChanged + ", count:" + mRenderFailCnt[videoIndex]);
                }
            }
            return;
        }

        StateMonitor.NotifyPts(mStreamId[videoIndex], pts);
        ViewLiveStatManager.getInstace().reportFrameEvent(0);
        long startTime = System.currentTimeMillis();
        if ((mVideoDataCnt[videoIndex]++ % VIDEO_DATA_LOG) == 0) {
            YMFLog.info(this,"[Render  ]", "handleVsync frame count:" + mVideoDataCnt[videoIndex]);
        }
        // Overwritten on each call until the first render, so the first-frame cost logged below
        // covers only the handling of the frame that finally rendered.
        if (mFirstFrameRendered[videoIndex] == false) {
            mFirstFrameTs[videoIndex] = System.currentTimeMillis();
        }

        // Any change of pixel width, height or stride (e.g. 638 visible pixels in a 640 stride)
        // updates this slot's recorded image size.
        if ((mImageWidth[videoIndex] != mFrameBuffer[videoIndex].getPixWidth()) ||
                (mImageHeight[videoIndex] != mFrameBuffer[videoIndex].getHeight()) ||
                (mImageStrideWidth[videoIndex] != mFrameBuffer[videoIndex].getWidth()))
        {
            mImageWidth[videoIndex] = mFrameBuffer[videoIndex].getPixWidth();
            mImageHeight[videoIndex] = mFrameBuffer[videoIndex].getHeight();
            mImageStrideWidth[videoIndex] = mFrameBuffer[videoIndex].getWidth();
            mVideoSizes[videoIndex].mVideoWidth = mImageWidth[videoIndex];
            mVideoSizes[videoIndex].mVideoHeight = mImageHeight[videoIndex];
            IVideoInfoCallback iVideoInfoCallback = mVideoInfoCallback;
            if (null != iVideoInfoCallback) {
                iVideoInfoCallback.onUpdateVideoSizeChanged(mStreamId[videoIndex], mImageWidth[videoIndex], mImageHeight[videoIndex]);
            }
        }
        // The transform is shared by all slots, so it is rebuilt for this slot before it is drawn.
        // Both height arguments are the image height, so t is only scaled by (h - 1)/h.
        mSrcTransform = calcSrcTransform(mImageWidth[videoIndex], mImageHeight[videoIndex], mImageStrideWidth[videoIndex], mImageHeight[videoIndex]);
        System.arraycopy(mSrcTransform, 0, mTransform, 0, 16);
        updateDisplayRegion(videoIndex);
        // Fits the image into the slot's own draw rectangle through vertex coordinates, using the
        // slot's scale mode.
        mVideoScreen.upDateVertexCoord(mImageWidth[videoIndex], mImageHeight[videoIndex], mDrawPosition[videoIndex].mWidth, mDrawPosition[videoIndex].mHeight, mSurfaceScaleInfo[videoIndex].scaleMode);

        // The first data frame reports its stride width and height in a header event.
        if (mVideoDataCnt[videoIndex] == 1) {
            ViewLiveStatManager.getInstace().notifyEventTime(2, 3,
                    new ViewLiveStatManager.StatVideoHeaderInfo(mImageStrideWidth[videoIndex], mImageHeight[videoIndex]));
        }

        // The three planes are taken from one ByteBuffer by repositioning it at each plane's
        // offset while holding the buffer's read lock. The lock is released even if an upload
        // throws.
        try {
            mFrameBuffer[videoIndex].tryReadLock();
            loadDataToTexture(mYChannel, frame.position(mFrameBuffer[videoIndex].getOffsetY()), mFrameBuffer[videoIndex].getWidthY(), mFrameBuffer[videoIndex].getHeightY());
            loadDataToTexture(mUChannel, frame.position(mFrameBuffer[videoIndex].getOffsetU()), mFrameBuffer[videoIndex].getWidthUV(), mFrameBuffer[videoIndex].getHeightUV());
            loadDataToTexture(mVChannel, frame.position(mFrameBuffer[videoIndex].getOffsetV()), mFrameBuffer[videoIndex].getWidthUV(), mFrameBuffer[videoIndex].getHeightUV());
            mIsImageLoaded = true;
        }
        catch (Exception e)
        {
            YMFLog.error(this, "[Render  ]", "loadDataToTexture " + e.toString());
        }
        finally {
            mFrameBuffer[videoIndex].tryReadUnLock();
        }
        // The frame is marked rendered after the draw call even when drawCurrentFrame skipped
        // drawing.
        drawCurrentFrame(videoIndex);
        mFrameBuffer[videoIndex].setFrameRendered();
        long renderTime = System.currentTimeMillis();
        // Logs when more than 100 ms passed since either start mark, for example when earlier
        // slots spent 80 ms and this one 30 ms.
        if(renderTime - startTime2 > 100 || renderTime - startTime1 > 100)
        {
            YMFLog.info(this, "[Render  ]", "RenderTimeStamp t1:%d,t2=%d",renderTime - startTime1, renderTime - startTime2);
        }
        startTime1 = 0;
        startTime2 = 0;
        YMFPlayerStatisticManager.getInstance().setRenderTimeStamp(mStreamId[videoIndex], System.currentTimeMillis(), pts);

        if (frameChanged) {
            ViewLiveStatManager.getInstace().reportFrameEvent(1);
            if (mVideoDataCnt[videoIndex] == 1L) {
                ViewLiveStatManager.getInstace().notifyEventTime(3, 3);
            }
            long curTime = System.currentTimeMillis();
            // RenderOneFrame reports when a 5-second window is complete. The coefficient of
            // variation is then computed, the counter resets, and the result is reported with the
            // slot's ids.
            if(mSmoothnessCounter.RenderOneFrame(mStreamId[videoIndex], curTime))
            {
                double mean_interval_coeff = mSmoothnessCounter.ComputeCoefficientOfVariationAndReset();

                YYVideoLibMgr.instance().onCoefficientOfVariationOfRenderInterval(mUserGroupId[videoIndex], mStreamId[videoIndex], mSmoothnessCounter.GetIntervalMilliTs(), mean_interval_coeff);
            }
            long endTime = TimeUtil.getTickCountLong();
            onVideoRenderNotify(videoIndex, mUserGroupId[videoIndex], mStreamId[videoIndex], pts, endTime, mFrameBuffer[videoIndex].getLastDecodeTimeStamp(), mIgnoreStat[videoIndex]);
            if (mIgnoreStat[videoIndex]) {
                YMFLog.info(this, "[Decoder ]", "IgnoreStat mStreamId:" + mStreamId[videoIndex] + " pts:" + pts);
                // Post-decrement from 2: the first two flagged frames leave 1 and then 0, and the
                // third sees 0 and clears the flag. Three notifications in all carry the ignore
                // mark.
                if (mIgnoreFrameCount[videoIndex]-- <= 0) {
                    mIgnoreStat[videoIndex] = false;
                }
            }
            long endTime3 = System.currentTimeMillis();
            // Render latency is measured from the start of this slot's handling to now.
            YMFPlayerStatisticManager.getInstance().setRenderLatency(mStreamId[videoIndex], (int) (endTime3 - startTime));

            mFrames[videoIndex]++;
            // First-frame callbacks fire once per link. handleUnlinktoStreamExt clears the flag so
            // that a relink reports again.
            if(mFirstFrameRendered[videoIndex] == false)
            {
                YMFLog.info(this, "[Render  ]","handleVsync notify first frame out, cost time:" + (curTime - mFirstFrameTs[videoIndex]));
                YYVideoLibMgr.instance().onFirstFrameRenderNotify(mUserGroupId[videoIndex], mStreamId[videoIndex], curTime, curTime - mFirstFrameTs[videoIndex], mFrames[videoIndex]);
                YYVideoLibMgr.instance().onFirstFrameSeeNotify(mStreamId[videoIndex], mFrameBuffer[videoIndex].getCurFramePts(), mFrameBuffer[videoIndex].getWidth(), mFrameBuffer[videoIndex].getHeight());
                StateMonitor.instance().NotifyFirstFrameRendered(mStreamId[videoIndex], TimeUtil.getTickCount());
                mFirstFrameRendered[videoIndex] = true;
            }

            mRenderCnt[videoIndex]++;

            // Frame-rate window per slot. The first rendered frame opens it, and once 1000 ms or
            // more have passed the count is reported and restarted. For example, 25 frames within
            // 1020 ms reports 25.
            mCurTime[videoIndex] = TimeUtil.getTickCountLong();
            if(mLastTime[videoIndex] == 0)
            {
                mLastTime[videoIndex] = mCurTime[videoIndex];
            }
            if(mCurTime[videoIndex] - mLastTime[videoIndex] >= 1000)
            {
                StateMonitor.instance().NotifyRenderFrameRate(mStreamId[videoIndex], mRenderCnt[videoIndex]);
                mLastTime[videoIndex] = mCurTime[videoIndex];
                mRenderCnt[videoIndex] = 0;
            }
        }
    }

    /**
     * Converts caller positions into GL viewport positions. A single slot sized -2 by -2 fills the
     * whole surface, and in that case only the background's y is reset.
     */
    private void updateVideoLayout() {
        if(mTotalVideoCnt == 1 && originposition[0].mWidth == -2 && originposition[0].mHeight == -2) {
            mDrawPosition[0].mX = 0;
            mDrawPosition[0].mY = 0;
            mDrawPosition[0].mWidth = mSurfaceWidth;
            mDrawPosition[0].mHeight = mSurfaceHeight;
            mBackGroundPosition.mY = 0;
            return;
        }
        for (int i = 0; i < mTotalVideoCnt; i++) {
            mDrawPosition[i].mX = originposition[i].mX;
            // Flips y from a top-left origin to GL's bottom-left: on a 1920-high surface, a slot
            // at y = 100 with height 600 gets 1920 - 100 - 600 = 1220.
            mDrawPosition[i].mY = mSurfaceHeight - originposition[i].mY - originposition[i].mHeight;
            mDrawPosition[i].mWidth = originposition[i].mWidth;
            mDrawPosition[i].mHeight = originposition[i].mHeight;
        }
        mBackGroundPosition.mX = originBackGroundPosition.mX;
        mBackGroundPosition.mY = mSurfaceHeight - originBackGroundPosition.mY - originBackGroundPosition.mHeight;
        mBackGroundPosition.mHeight = originBackGroundPosition.mHeight;
        mBackGroundPosition.mWidth = originBackGroundPosition.mWidth;
    }
    /**
     * Splits one slot's view rectangle into a grid and writes the cells into mDrawPosition, row by
     * row from the top. The width is divided by mRowCnt and the height by mColCnt.
     */
    public void updateVideoPosition(int videoIndex) {
        int lastRow = mRowCnt;
        int lastCol = mColCnt;
        int row = lastRow;
        int col = lastCol;

        int width = mVideoSizes[videoIndex].mViewWidth/row;
        int height = mVideoSizes[videoIndex].mViewHeight/col;

        // Starts at the top cell in GL coordinates. For a 1080x1920 view at (0, 0) with row = 2
        // and col = 3, cells are 540x640, and indexes 0 and 1 get y = 1280, 2 and 3 get y = 640,
        // and 4 and 5 get y = 0, with x values of 0 and 540.
        int startY = mVideoSizes[videoIndex].mViewY + mVideoSizes[videoIndex].mViewHeight - height;
        int startX = mVideoSizes[videoIndex].mViewX;
        int index = 0;
        YMFLog.info(this, "[Render  ]","updateVideoPosition mViewWidth:" + mVideoSizes[videoIndex].mViewWidth +
            " mVideoSizes.mViewHeight:" + mVideoSizes[videoIndex].mViewHeight + " x:" + startX + " y:" + startY +
                " width:" + width + " height:" + height);

        for(int i = 0; i < lastCol ; i++)
        {
            for(int j = 0; j < lastRow ; j++)
            {
                mDrawPosition[index].mIndex = index;
                mDrawPosition[index].mX = startX;
                mDrawPosition[index].mY = startY;
                mDrawPosition[index].mWidth = width;
                mDrawPosition[index].mHeight = height;
                YMFLog.info(this, "[Render  ]","updateVideoPosition" +
                        " videoIndex:" + index + " x:" + mDrawPosition[index].mX + " y:" + mDrawPosition[index].mY +
                        " w:" + mDrawPosition[index].mWidth + " h:" + mDrawPosition[index].mHeight);
                index++;

                startX += width;
            }
            startX = mVideoSizes[videoIndex].mViewX;
            startY -= height;
        }
    }

    /**
     * Unregisters vsync first so no new frames are requested. Under the surface lock, the
     * offscreen surface is made current and the window surface released. The release is in
     * finally, so it happens even if makeCurrent throws. Per-slot surface and view references are
     * dropped, then waiters on mSurfaceDestroyLock are woken.
     */
    private void handleSurfaceDestroyed(Surface surface)
    {
        mVsyncRelay.UnRegisterVsyncNotifier(this);
        tryLockSurfaceDestoryLock();
        if (mVideoWindowSurface != null)
        {
            try
            {
                mEglCore.makeCurrent(mEnvSurface);
            }
            catch (Exception e)
            {
                YMFLog.error(this, "[Render  ]","exception:" + e);
            }
            finally {
                mVideoWindowSurface.release();
                mVideoWindowSurface = null;
            }
        }
        if(mSurfaceScaleInfo != null) {
            for(int i = 0; i < mTotalVideoCnt ; i++) {
                if(mSurfaceScaleInfo[i] != null) {
                    mSurfaceScaleInfo[i].videoView = null;
                    mSurfaceScaleInfo[i].surface = null;
                }
            }
        }
        tryUnlockSurfaceDestroyLock();
        synchronized (mSurfaceDestroyLock) {
            mSurfaceDestroyLock.notifyAll();
        }
    }

    /**
     * Records the new size for every slot, resizes the VR viewport from slot 0's size, recomputes
     * the GL-space layout and reports it. It then refits each slot and renders at once. Slot 0's
     * fitted origin is published through mViewVideoInfo.
     */
    private void handleSurfaceChanged(Surface surface, int width, int height)
    {
        for(int i = 0; i < mTotalVideoCnt; i++) {
            mVideoSizes[i].mVideoSurfaceWidth = width;
            mVideoSizes[i].mVideoSurfaceHeight = height;
        }
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (mVRLibrary != null) {
            mVRLibrary.updateViewport(mVideoSizes[0].mVideoSurfaceWidth, mVideoSizes[0].mVideoSurfaceHeight);
        }
        updateVideoLayout();
        StateMonitor.NotifyMultiVideoSurfaceChangePosition(mDrawPosition, mBackGroundPosition);
        for(int i = 0; i< mTotalVideoCnt; i++) {
            updateDisplayRegion(i);
        }
        renderFrame();
        mViewVideoInfo.viewX = mVideoSizes[0].mViewX;
        mViewVideoInfo.viewY = mVideoSizes[0].mViewY;
    }

    private void handleSurfaceRedrawNeeded(Surface surface)
    {
        renderFrame();
    }

    /**
     * Takes the lock only if this thread holds none, so these helpers never nest a hold.
     */
    private void tryLockSurfaceDestoryLock() {
        if (mSurfaceDestoryedLock.getHoldCount() == 0) {
            mSurfaceDestoryedLock.lock();
        }
    }

    /**
     * Drops every hold this thread has, so a nested caller's unlock also ends an outer caller's
     * hold. A thread holding nothing does nothing here.
     */
    private void tryUnlockSurfaceDestroyLock() {
        try {
            while (mSurfaceDestoryedLock.getHoldCount() != 0) {
                mSurfaceDestoryedLock.unlock();
            }
        }
        catch (java.lang.IllegalMonitorStateException e)
        {
            YMFLog.warn(this, "[Render  ]", "tryUnlockSurfaceDestroyLock more than once, exception:" + e.toString());
        }
    }

    /**
     * Draws the currently uploaded planes into the slot's viewport. It requires a window surface,
     * at least one uploaded image and a surface that is not marked destroyed. Failures are logged
     * and reported to exception statistics instead of being thrown.
     */
    private void drawCurrentFrame(int videoIndex) {
        if (mVideoWindowSurface != null && mIsImageLoaded && !mSurfaceDestoryedState.get()) {
            try {
                if (mPlayNotify != null) {
                    mPlayNotify.DrawNotify();
                }
                if (null != mVideoInfoCallback) {
                    mVideoInfoCallback.onUpdatePts(mStreamId[videoIndex], mFrameBuffer[videoIndex].getCurFramePts());
                }
                GLES20.glViewport(mDrawPosition[videoIndex].mX, mDrawPosition[videoIndex].mY, mDrawPosition[videoIndex].mWidth, mDrawPosition[videoIndex].mHeight);
                if (!mIsVrStream) {
                    mVideoScreen.drawFrame(mYChannel.textureId, mUChannel.textureId, mVChannel.textureId, mTransform);
                } else {
                    mVRLibrary.drawFrame(-1, mTransform, mYChannel.textureId, mUChannel.textureId, mVChannel.textureId);
                }
            } catch (Throwable e) {
                PlayerExceptionDataStat.getInstance().pushPlayerExceptionDataStat(mMultiStreamID, "2", "102", e.getMessage());
                YMFLog.error(this, "[Render  ]", "drawCurrentFrame exception:" + e.getMessage());
            }
        }
    }

    /**
     * Runs on the render thread. A slot with id 0 leaves isSuccess false. Otherwise the slot's
     * current picture is converted to unpadded RGB565 and wrapped for the caller's Bitmap. The
     * finally block always wakes the waiting caller, including on early return.
     */
    private void handleGetVideoScreenshotExt(ScreenShotInfo info)
    {
        try {
            info.isSuccess = false;
            if(mStreamId[info.videoIndex] == 0)
            {
                return;
            }
            YYRenderFrameBuffer.RGB565ImageWithNoPadding image = new YYRenderFrameBuffer.RGB565ImageWithNoPadding();
            boolean result = mFrameBuffer[info.videoIndex].GetCurrentPictureDataRGB565(image);
            if (result) {
                info.height = image.mHeight;
                info.width = image.mWidth;
                info.pixelBuffer = ByteBuffer.wrap(image.mData);
                info.isSuccess = true;
                YMFLog.info(this, "[Render  ]", "handleGetVideoScreenshotExt:" + mStreamId[info.videoIndex]);
            }
        }
        catch (Throwable e)
        {
            YMFLog.error(this,"[Render  ]", "handleGetScreenShot exception:" + e.getMessage());
        }
        finally
        {
            synchronized (mScreenShotLock)
            {
                mScreenShotLock.notifyAll();
            }
        }
    }

    /**
     * Same conversion as the Ext handler, for the slot named in info.
     */
    private void handleGetScreenShot(ScreenShotInfo info)
    {
        try
        {
            info.isSuccess = false;
            if(mStreamId[info.videoIndex] == 0)
            {
                return;
            }
            YYRenderFrameBuffer.RGB565ImageWithNoPadding image = new YYRenderFrameBuffer.RGB565ImageWithNoPadding();
            boolean result = mFrameBuffer[info.videoIndex].GetCurrentPictureDataRGB565(image);
            if (result)
            {
                info.height = image.mHeight;
                info.width = image.mWidth;
                info.pixelBuffer = ByteBuffer.wrap(image.mData);
                info.isSuccess = true;
            }
        }
        catch (Throwable e)
        {
            YMFLog.error(this,"[Render  ]", "handleGetScreenShot wxception:" + e.getMessage());
        }
        finally
        {
            synchronized (mScreenShotLock)
            {
                mScreenShotLock.notifyAll();
            }
        }
    }

    /**
     * Applies one scale mode to every slot, refits each, then redraws so the change shows
     * immediately.
     */
    private void handleSetScaleMode(VideoConstant.ScaleMode mode)
    {

        for (int i = 0; i < mTotalVideoCnt; i++) {
            mSurfaceScaleInfo[i].scaleMode = mode;
            updateDisplayRegion(i);
        }
        renderFrame();
    }

    private void handleSetPlayListner(PlayNotify.PlayListner listner)
    {
        mPlayNotify.setPlayListner(listner);
    }

    /**
     * Slot-0 link. There is a single PlayNotify for all slots, so it always carries the ids of the
     * stream linked most recently, whichever slot that was.
     */
    private void handleLinktoStream(long userGroupId, long streamId)
    {
        mUserGroupId[0] = userGroupId;
        mStreamId[0] = streamId;
        mFrameBuffer[0].linkToStream(userGroupId, streamId);
        mPlayNotify.EndPlay(false);
        mPlayNotify.setVideoIds(userGroupId, streamId);
    }

    /**
     * Clears the stream's pts in StateMonitor, detaches slot 0's buffer and marks the slot
     * unlinked with -1.
     */
    private void handleUnlinktoStream(final long userGroupId, final long streamId) {
        StateMonitor.NotifyClearPts(streamId);

        mFrameBuffer[0].unLinkFromStream(userGroupId, streamId);
        mUserGroupId[0] =    -1;
        mStreamId[0] = -1;
        if(mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }
    }

    private void handleLinktoStreamExt(long userGroupId, long streamId, int videoIndex)
    {
        YMFLog.info(this,"[Render  ]", " handleLinktoStreamExt streamID:" + streamId + " videoIndex:" + videoIndex);
        mUserGroupId[videoIndex] = userGroupId;
        mStreamId[videoIndex] =    streamId;
        mFrameBuffer[videoIndex].linkToStream(userGroupId, streamId);
        mPlayNotify.EndPlay(false);
        mPlayNotify.setVideoIds(userGroupId, streamId);
    }

    /**
     * Marks the slot unlinked with -1 and clears its first-frame flag, so a later link reports a
     * new first frame.
     */
    private void handleUnlinktoStreamExt(long userGroupId,  long streamId, int videoIndex) {
        YMFLog.info(this,"[Render  ]", "handleUnlinktoStreamExt streamID:" + streamId + " videoIndex:" + videoIndex);
        mFrameBuffer[videoIndex].unLinkFromStream(userGroupId, streamId);
        mUserGroupId[videoIndex] = -1;
        mStreamId[videoIndex] =    -1;
        mFirstFrameRendered[videoIndex] = false;
        if (mPlayNotify != null) {
            mPlayNotify.EndPlay(true);
        }
    }

    /**
     * Applies the angle and type to every slot and refits each. Each slot is then redrawn through
     * drawCurrentFrame under the lock, without a buffer swap, so the result shows with the next
     * swap in renderFrame.
     */
    private void handleSetOrientation(int angle, OrientationType type)
    {
        for (int i = 0; i < mTotalVideoCnt; i++)
        {
            mSurfaceScaleInfo[i].rotateAngle = angle;
            mSurfaceScaleInfo[i].orientationType = type;
            updateDisplayRegion(i);
        }
        tryLockSurfaceDestoryLock();
        for (int i = 0; i < mTotalVideoCnt; i++)
        {
            drawCurrentFrame(i);
        }
        tryUnlockSurfaceDestroyLock();
    }

    /**
     * Changes one slot's scale mode after checking the index and that the scale info still exists,
     * then refits that slot and redraws the whole frame.
     */
    private void handleSetScaleModeEx(ScaleModeEx scaleModeEx)
    {
        if (scaleModeEx.videoIndex < 0 || scaleModeEx.videoIndex >= mTotalVideoCnt) {
            YMFLog.error(this,"[Render  ]","handleSetScaleModeEx, videoIndex is illegal...");
            return;
        }

        if (mSurfaceScaleInfo == null) {
            YMFLog.error(this,"[Render  ]","handleSetScaleModeEx, mSurfaceScaleInfo is null...");
            return;
        }

        mSurfaceScaleInfo[scaleModeEx.videoIndex].scaleMode = scaleModeEx.scaleMode;
        updateDisplayRegion(scaleModeEx.videoIndex);
        renderFrame();
    }

    public void handleSetVideoInfoCallback(IVideoInfoCallback iVideoInfoCallback) {
        mVideoInfoCallback = iVideoInfoCallback;
    }

    /**
     * Runs on the render thread under the surface lock. The layout is recomputed for the current
     * surface size before unlocking, and StateMonitor gets the new original positions afterwards.
     */
    private void handleUpdateMultiVideoViewParams(YMultiVideoViewParams params) {
        YMFLog.info(this,"[Render  ]", "handleUpdateMultiVideoViewParams begin");
        tryLockSurfaceDestoryLock();
        // A different slot count rebuilds every per-slot array, including new frame buffers. Slots
        // that still exist keep their stream links and the old buffers are released. Otherwise only
        // the background and positions are updated in place.
        if(params != null && params.mTotalVideoCnt != mTotalVideoCnt) {
            YYRenderFrameBuffer[] oldFrameBuffer = mFrameBuffer;
            long[] oldStreamId = mStreamId;
            long[] oldUserGroupId = mUserGroupId;
            int oldCnt = mTotalVideoCnt;
            initParams(params);
            // Every old buffer is released. Surviving slots keep their ids, and their new buffers
            // are relinked only when the id is neither 0 nor -1.
            for (int i = 0; i < oldCnt; i++) {
                if (oldFrameBuffer[i] != null) {
                    oldFrameBuffer[i].release();
                }
                if (i < mTotalVideoCnt) {
                    mStreamId[i] = oldStreamId[i];
                    mUserGroupId[i] = oldUserGroupId[i];
                    if (oldStreamId[i] != 0 && oldStreamId[i] != -1) {
                        mFrameBuffer[i].linkToStream(oldUserGroupId[i], oldStreamId[i]);
                    }
                }
            }
        }else {

            // A null background in params keeps the current bitmap. Otherwise the existing texture
            // is refreshed, or a new one is created if there is none.
            if (params.background != null) {
                mBackGroundBitmap = params.background;
                if (mBackGroundBitmap != null && mBackGroundTexture >= 0) {
                    GLUtil.updateTextureWithBitmap(mBackGroundTexture, mBackGroundBitmap);
                } else if (mBackGroundBitmap != null && mBackGroundTexture <= 0) {
                    mBackGroundTexture = GLUtil.genTextureWithBitmap(mBackGroundBitmap);
                }
            }
            YMultiVideoViewParams.clonePosition(params.backgroudPosition, originBackGroundPosition);
            for (int i = 0; i < mTotalVideoCnt; i++) {
                YMultiVideoViewParams.clonePosition(params.mDrawPosition[i],mDrawPosition[i]);
                YMultiVideoViewParams.clonePosition(params.mDrawPosition[i], originposition[i]);
            }
        }
        updateVideoLayout();
        tryUnlockSurfaceDestroyLock();
        YMFLog.info(this,"[Render  ]", "handleUpdateMultiVideoViewParams done");
        StateMonitor.NotifyMultiVideoOriginPosition(originposition, originBackGroundPosition);
    }

    /**
     * Queues one render notification and flushes the whole queue to YYVideoLibMgr when a trigger
     * is met.
     */
    private void onVideoRenderNotify(int videoIndex, long userGroupId, long streamId, long pts, long renderTs, long decodeTs, boolean ignoreStat)
    {
        if(null == mVideoRenderNotifys) {
            return;
        }

        mVideoRenderNotifys.add(new VideoRenderNotify(userGroupId, streamId, pts, renderTs, decodeTs, ignoreStat));

        // 在以下情况时触发渲染通知：
        // * 每500ms触发一个渲染通知
        // * 达到一定的缓冲上限
        // * 第一帧渲染出来时立刻通知
        Iterator<VideoRenderNotify> it = mVideoRenderNotifys.iterator();
        // Only the oldest entry is examined: the loop either returns or breaks on its first pass.
        // With oldest pts 1000, a current pts of 1480 keeps buffering and 1500 flushes, provided
        // fewer than 15 are queued. A slot's first rendered frame still has its flag false at this
        // point, so it flushes at once.
        while (it.hasNext()) {
            VideoRenderNotify info = it.next();
            if (
                    pts - info.mPts < kNotifyTimeGap &&
                    mVideoRenderNotifys.size() < kNofifySizeGap &&
                    mFirstFrameRendered[videoIndex]) {
                return;
            } else {
                break;
            }
        }

        if (!mFirstFrameRendered[videoIndex]) {
            YMFLog.info(this,"[Render  ]", "first frame finish decode");
        }
        YYVideoLibMgr.instance().onVideoRenderNotify(mVideoRenderNotifys);
        mVideoRenderNotifys.clear();
    }

    /**
     * Per-slot display settings. They default to AspectFit, Normal orientation and no rotation.
     * surface and videoView are cleared when the surface is destroyed.
     */
    private static class SurfaceScaleInfo
    {
        public int width = 64;
        public int height = 64;
        public int parentWidth = 64;
        public int parentHeight = 64;
        public int rotateAngle = 0;
        public OrientationType orientationType = OrientationType.Normal;
        public VideoConstant.ScaleMode scaleMode = VideoConstant.ScaleMode.AspectFit;
        public Surface surface;
        public View videoView;
    }

    /**
     * Payload for a per-slot scale mode change.
     */
    public class ScaleModeEx
    {
        public VideoConstant.ScaleMode scaleMode;
        public int videoIndex;
    }

    /**
     * These lifecycle and parent-size hooks, and the no-argument unLinkFromStream, do nothing in
     * this view. Per-slot unlinking goes through unLinkFromStreamExt.
     */
    public void onPause(){

    }

    public void onResume(){

    }

    public void onParentSizeChanged(int width, int height) {
    }

    public void unLinkFromStream() {
    }

    /**
     * Called by VsyncRelay off the render thread. It forwards the timestamp as a message, so
     * frames are always drawn on the render thread, and it does nothing before the thread is ready
     * or after it has stopped.
     */
    @Override
    public void OnVsyncArrived(long timestamp) {
        if (!mReady.get()) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_VSYNC_ARRIVED, timestamp));
    }
}
