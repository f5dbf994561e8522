/*
 * Holds one decoded video frame in a direct ByteBuffer that a native render context and Java
 * readers share, and forwards frame events to the video library manager and the statistics
 * classes. The constructor creates the native context, and every native call receives its handle.
 * linkToStream binds that context to a group and stream, and release tears it down.
 * createByteBufferIfNeed sizes the buffer, setYUVBufferInfo records each frame's plane layout and
 * marks it ready, and readers use the lock helpers, getFrame and the plane getters.
 * pushVideoFrameOut copies the frame out for the library manager and, unless disabled, sends a
 * render notification and render statistics.
 */
package com.yy.videoplayer.render;

import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.decoder.YYVideoLibMgr;
import com.yy.videoplayer.stat.VideoDataStatHelper;
import com.yy.videoplayer.stat.VideoPlayerDataStat;
import com.yy.videoplayer.stat.YMFPlayerStatisticManager;
import com.yy.videoplayer.utils.ByteVector;
import com.yy.videoplayer.utils.TimeUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class YYRenderFrameBuffer implements YYSoftDecRender {

    // 格式 YFFormat
    public static final int FORMAT_RGB = 0;
    public static final int FORMAT_NV12 = 1;
    public static final int FORMAT_I420 = 2;
    public static final int FORMAT_RGB565 = 3;
    public static final int FORMAT_UNKNOWN = 4;

    // 数据
    private long mStreamId = -1;
    private long mGroupId = -1;
    /**
     * Native context handle passed to every native method. It stays -1 if the library is not
     * loaded or context creation throws, and release sets it to 0.
     */
    private long mContext = -1;
    /**
     * Direct buffer sized by createByteBufferIfNeed. It is replaced under the write lock, and
     * becomes null when allocation fails or after release.
     */
    private ByteBuffer mFrameBuffer = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mPixWidth = 0;
    /**
     * The constructor sets RGB565 when the software decoder is not selected, and setYUVBufferInfo
     * overwrites this with the producer's format for each frame.
     */
    private int mFrameFormat = FORMAT_UNKNOWN;

    /**
     * Plane layout. parseYUVBufferInfo derives it when the buffer is created, and setYUVBufferInfo
     * later replaces it with values from the producer.
     */
    private int mWidthY = 0;
    private int mHeightY = 0;
    private int mWidthUV = 0;
    private int mHeightUV = 0;
    private int mOffsetY = 0;
    private int mOffsetU = 0;
    private int mOffsetV = 0;

    public long mFirstFrameArrivedTime = 0;//首屏 bytebuffer 创建时间
    /**
     * getFrame sets this when a reader takes the buffer, and setYUVBufferInfo clears it for each
     * new frame. A frame replaced while this is still false counts as a missed render.
     */
    private AtomicBoolean mFrameRendered = new AtomicBoolean(false);
    private long mLastStatisticsTime = 0;
    /**
     * Missed renders in the current statistics window. setYUVBufferInfo resets it to zero each
     * time it reports a lost rate.
     */
    private AtomicInteger mMissRenderFrameCount = new AtomicInteger(0);
    private AtomicLong mLastDecodeTimeStamp = new AtomicLong(0);
    private AtomicBoolean mMissRenderFlag = new AtomicBoolean(false);
    /**
     * True once a frame's layout has been recorded. Resizing the buffer or unlinking the stream
     * clears it, and checkDataComplete reports it.
     */
    private AtomicBoolean mFrameReady = new AtomicBoolean(false);

    private newYUVFrameArrivedCallBack mCallback = null;
    /**
     * Java-side copy of the frame used by pushVideoFrameOut. It is created once at the first
     * buffer size, and pushVideoFrameOut calls reserve on it before each copy.
     */
    public ByteVector mBytesVector = null;
    private boolean mFirstDecodedFrame = false;
    /**
     * Guards the buffer's contents and size. Resizing and copying take the write lock, and readers
     * take the read lock through tryReadLock.
     */
    private ReentrantReadWriteLock mSyncLock = new ReentrantReadWriteLock();
    /**
     * Reused list. onVideoRenderNotify adds one entry, hands the list to the manager and then
     * clears it, so the next call starts from an empty list.
     */
    private ArrayList<VideoRenderNotify> mVideoRenderNotifys = new ArrayList<VideoRenderNotify>();

    /**
     * Set on the first pushVideoFrameOut after leaving decoded-only state, so that the next
     * notification is flagged to be ignored by statistics. It is cleared once that notification is
     * sent.
     */
    private boolean mIgnoreStat = false;
    private VideoConstant.ViewState mViewState = VideoConstant.ViewState.SURFACEDESTROYED;

    /**
     * True while frames are pushed out as decoded data. setMissRenderFlag clears it.
     */
    private boolean mOnlyDecodedState = false;
    private AtomicBoolean mVideoPlayRender = new AtomicBoolean(false); // 为true时不发送渲染通知和渲染统计

    /**
     * 打回调
     */
    public interface newYUVFrameArrivedCallBack {
        void onNewYUVFrameArrive();
    }

    /**
     * 创建
     * @param bSoftDecoder 为false时格式为RGB565
     */
    public YYRenderFrameBuffer(boolean bSoftDecoder) {
        // Without the native library the context stays -1 and the format keeps its default.
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.YYRenderFrameBuffer");
            return;
        }
        // Hardware decoding yields RGB565 pixels. Software decoding leaves FORMAT_UNKNOWN until
        // setYUVBufferInfo supplies a format.
        if (!bSoftDecoder) {
            mFrameFormat = FORMAT_RGB565;
        }
        try {
            mContext = createRenderFrameBufferContext(bSoftDecoder);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]",
                    "LoadLibarary failed, createRenderFrameBufferContext exception:" + exception.getMessage());
        }
    }

    private void onVideoRenderNotify(long groupId, long streamId, long pts, long enterTime, long timestamp, boolean ignoreStat) {
        // Wraps a single render event in the shared list and forwards it to the library manager.
        if(mVideoRenderNotifys == null) {
            return;
        }

        mVideoRenderNotifys.add(new VideoRenderNotify(groupId, streamId, pts, enterTime, timestamp, ignoreStat));
        YYVideoLibMgr.instance().onVideoRenderNotify(mVideoRenderNotifys);
        mVideoRenderNotifys.clear();
    }

    private void parseYUVBufferInfo(int width, int height) {

        // Assumes a planar 4:2:0 layout: the chroma planes are half size in each dimension, and Y,
        // U and V are packed back to back. For 640x480, Y takes 307200 bytes, U starts at 307200
        // with 320x240 = 76800 bytes, and V starts at 384000. Integer division rounds odd sizes
        // down, so a width of 641 gives a UV width of 320.
        mWidthY = width;
        mHeightY = height;

        mWidthUV = mWidthY / 2;
        mHeightUV = mHeightY / 2;

        mOffsetY = 0;
        mOffsetU = mOffsetY + mWidthY * mHeightY;
        mOffsetV = mOffsetU + mWidthUV * mHeightUV;

    }

    /**
     * 获取数据
     * @param destImg
     * @return
     */
    public boolean GetCurrentPictureDataRGB565(RGB565ImageWithNoPadding destImg) {
        // Has the native context fill destImg with the current RGB565 frame. It returns false if
        // the native method cannot be linked.
        boolean bRet = false;
        try {
            bRet = GetCurrentPictureDataRGB565(mContext, destImg);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]",
                    "LoadLibarary failed, GetCurrentPictureDataRGB565 exception:" + exception.getMessage());
        }
        return bRet;
    }

    /**
     * 核实完毕
     * @return
     */
    public boolean checkDataComplete() {
        // True between setYUVBufferInfo and the next resize or unlink.
        return mFrameReady.get();
    }

    /**
     * 创建ByteBuffer
     * @param width
     * @param height
     * @param bitsPerPixel
     * @param pixWidth
     * @return
     */
    public ByteBuffer createByteBufferIfNeed(int width, int height, int bitsPerPixel, int pixWidth) {
        // Returns the existing buffer without taking the lock when width and height match. Only
        // those two are compared, so on this path the bitsPerPixel and pixWidth of the call are
        // not applied.
        if (mWidth == width && mHeight == height && mFrameBuffer != null) {
            YMFLog.info(this, "[Render  ]", "createByteBufferIfNeed width:" + width + " height:" + height + " pixwidth:" + pixWidth + ", orgin pixWidth:" + mPixWidth + ", frameBuffer:" + mFrameBuffer);
            return mFrameBuffer;
        }

        // The write lock keeps readers off the buffer while its size and layout change. Clearing
        // mFrameReady makes checkDataComplete report false until setYUVBufferInfo describes a
        // frame at the new size.
        mSyncLock.writeLock().lock();
        mFrameReady.set(false);
        mWidth = width;
        mHeight = height;
        mPixWidth = pixWidth;

        parseYUVBufferInfo(mWidth, mHeight);
        YMFLog.info(this, "[Render  ]",
                "createByteBufferIfNeed width:" + width + " height>" + height + " pixwidth:" + pixWidth);

        try {
            // The size in bytes is bitsPerPixel / 8 * width * height; for example, 16 bits at
            // 640x480 gives 2 * 640 * 480 = 614400. Any Throwable, including running out of
            // memory, leaves the buffer null, and the caller receives null.
            mFrameBuffer = ByteBuffer.allocateDirect(bitsPerPixel / 8 * width * height);

            if (mBytesVector == null) {
                // The vector is created only on the first allocation. Later size changes rely on
                // reserve in pushVideoFrameOut.
                mBytesVector = new ByteVector(bitsPerPixel / 8 * width * height);
            }
        } catch (Throwable e) {
            mFrameBuffer = null;
            YMFLog.error(this, "[Render  ]", "allocate frame buffer exception:" + e.getMessage());
        } finally {
            mSyncLock.writeLock().unlock();
        }

        // Updated on every reallocation, but not on the early-return path.
        mFirstFrameArrivedTime = System.currentTimeMillis();

        return mFrameBuffer;
    }

    /**
     * 获取ContextId
     * @return
     */
    @Override
    public long getContext() {
        return mContext;
    }

    /**
     * 返回当前帧时间戳
     * @return
     */
    public int getCurFramePts() {
        // Asks the native context for the current frame's presentation timestamp.
        return getCurFramePts(mContext);
    }

    /**
     * 获取buffer
     * @return
     */
    public ByteBuffer getFrame() {
        // Taking the buffer counts as rendering it for the missed-render count kept in
        // setYUVBufferInfo.
        mFrameRendered.set(true);
        return mFrameBuffer;
    }

    /**
     * 获取原始数据格式
     * @return
     */
    public int getFrameFormat() {
        return mFrameFormat;
    }

    /**
     * 获取YUV内的Height
     * @return
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * UV高度
     * @return
     */
    public int getHeightUV() {
        return mHeightUV;
    }

    /**
     * Y高度
     * @return
     */
    public int getHeightY() {
        return mHeightY;
    }
    /**
     * 时间戳
     * @return
     */
    public long getLastDecodeTimeStamp() {
        return mLastDecodeTimeStamp.get();
    }

    /**
     * 渲染flag
     * @return
     */
    public boolean getMissRenderFlag() {
        return mMissRenderFlag.get();
    }

    /**
     * offset
     * @return
     */
    public int getOffsetU() {
        return mOffsetU;
    }
    /**
     * offset
     * @return
     */
    public int getOffsetV() {
        return mOffsetV;
    }
    /**
     * offset
     * @return
     */
    public int getOffsetY() {
        return mOffsetY;
    }

    /**
     * 像素宽度
     * @return
     */
    public int getPixWidth() {
        return mPixWidth;
    }

    /**
     * 获取流号
     * @return
     */
    public long getStreamId() {
        return mStreamId;
    }

    /**
     * 获取宽度
     * @return
     */
    public int getWidth() {
        return mWidth;
    }

    /**
     * 获取宽
     * @return
     */
    public int getWidthUV() {
        return mWidthUV;
    }
    /**
     * 获取宽
     * @return
     */
    public int getWidthY() {
        return mWidthY;
    }

    /**
     * 新的frame进来了
     * @return
     */
    public boolean hasFrame() {
        boolean bRet = false;
        // Polls the native context for a newly arrived frame. It returns false when the library is
        // missing or the native call cannot be linked.
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.render");
            return bRet;
        }
        try {
            bRet = newFrameArrived(mContext);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, newFrameArrived exception:" + exception.getMessage());
        }
        return bRet;
    }

    @Override
    public boolean linkToStream(long groupId, long streamId) {

        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.linkToStream");
            return false;
        }

        boolean bRet = false;
        int ret = 0;
        try {
            ret = linkToVideoStream(mContext, groupId, streamId);
            // Marks the native frame as rendered right after linking, then stores the ids that
            // notifications, statistics and release use later.
            setFrameRendered();
            mStreamId = streamId;
            mGroupId = groupId;
            // Each id is logged as its high and low 32-bit halves.
            YMFLog.info(this, "[Render  ]",
                    "YYRenderFrameBuffer.linkFromVideo groupId:%d %d, streamId:%d %d, res:%d context:%d",
                    groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, ret, mContext);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, linkToVideoStream exception:" + exception.getMessage());
        }

        // Reports success when the native call returns 0.
        return (ret == 0) ? true : bRet;
    }

    /**
     * 推动YUV数据
     */
    public void pushVideoFrameOut() {
        // On entering decoded-only mode, the statistics are reset and the next notification is
        // flagged as ignored. Later calls stay in this mode until setMissRenderFlag clears it.
        if(!mOnlyDecodedState) {
            mIgnoreStat = true;
            YMFPlayerStatisticManager.getInstance().reset();
        }
        mOnlyDecodedState = true;

        // Copies under the write lock so the buffer cannot be resized or rewritten during the
        // copy.
        tryWriteLock();

        long startTime = System.currentTimeMillis();
        try {
            // Copies width * height * 3 / 2 bytes, one 4:2:0 frame; 640x480 gives 460800 bytes.
            // rewind makes the read start at position 0.
            mBytesVector.reserve(mWidth * mHeight * 3 / 2);
            mFrameBuffer.rewind();
            mFrameBuffer.get(mBytesVector.getBytes(), 0, mWidth * mHeight * 3 / 2);
        } finally {
            tryWriteUnLock();
        }

        long startTimeRender = System.currentTimeMillis();
        // mStreamId >> 32 passes the upper 32 bits of the stream id. Delivery time is recorded
        // separately from the render latency measured from startTime.
        YYVideoLibMgr.instance().onDecodedFrameData(mStreamId >> 32, mWidth, mHeight, mBytesVector.getBytes(), mWidth * mHeight * 3 / 2, getCurFramePts());
        VideoDataStatHelper.putVideoLibMgrRenderTime(System.currentTimeMillis() - startTimeRender);
        // With setVideoPlayRender(true), the frame is still delivered above, but no render
        // notification or render statistics are produced.
        if (!mVideoPlayRender.get()) {
            long timeStamp = TimeUtil.getTickCountLong();
            // The same tick count serves as both the enter time and the timestamp.
            onVideoRenderNotify(mGroupId, mStreamId, getCurFramePts(), timeStamp, timeStamp, mIgnoreStat);
            if (mIgnoreStat) {
                YMFLog.info(this, "[Decoder ]", "IgnoreStat mStreamId:" + mStreamId + " pts:" + getCurFramePts());
                mIgnoreStat = false;
            }
            setFrameRendered();
            //渲染统计
            YMFPlayerStatisticManager.getInstance().setRenderFrameCount(mStreamId, 1);
            YMFPlayerStatisticManager.getInstance().setRenderTimeStamp(mStreamId, System.currentTimeMillis(), getCurFramePts());
            YMFPlayerStatisticManager.getInstance().setRenderLatency(mStreamId, (int) (System.currentTimeMillis() - startTime));
        }

    }

    /**
     * 释放资源
     */
    public void release() {

        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.release");
            return;
        }

        YMFLog.info(this, "[Render  ]", "YYRenderFrameBuffer.release");
        try {
            // A nonzero context, including the -1 left by a failed construction, is unlinked first
            // using the stored ids. The Java buffers are dropped and the context is zeroed even
            // when the native calls cannot be linked.
            if (mContext != 0) {
                YMFLog.warn(this, "[Render  ]", "YYRenderFrameBuffer not unlink stream, release first !");
                unLinkFromStream(mGroupId, mStreamId);
            }
            release(mContext);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, release exception:" + exception.getMessage());
        }
        mFrameBuffer = null;
        if (mBytesVector != null) {
            mBytesVector.release();
            mBytesVector = null;
        }
        mContext = 0;
    }

    /**
     * 渲染当前帧
     * @return
     */
    public boolean render() {

        boolean bRet = false;
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.render");
            return bRet;
        }
        try {
            // Asks the native context to render the current frame. It returns the native result,
            // or false if the library is missing or unlinked.
            bRet = renderFrame(mContext);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, newFrameArrived exception:" + exception.getMessage());
        }
        return bRet;
    }

    /**
     * Tells the native context the current frame has been rendered. linkToStream, unLinkFromStream
     * and pushVideoFrameOut all call it.
     */
    public boolean setFrameRendered() {
        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.render");
            return false;
        }
        boolean bRet = false;
        try {
            bRet = setFrameRendered(mContext);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, setFrameRendered exception:" + exception.getMessage());
        }
        return bRet;
    }
    /**
     * 设置missrender状态
     * @param flag
     * @param force
     * @param tickCount
     */
    public void setMissRenderFlag(boolean flag, boolean force, long tickCount) {
        // Leaving decoded-only state here makes the next pushVideoFrameOut reset statistics again.
        // When force is true, the registered callback fires immediately.
        mOnlyDecodedState = false;
        mMissRenderFlag.set(flag);
        if (force) {
            if (null != mCallback) {
                mCallback.onNewYUVFrameArrive();
            }
        }
    }

    /**
     * 播放标志
     * @param isVideoPlayRender: 为true时不发送渲染通知和渲染统计
     */
    public void setVideoPlayRender(boolean isVideoPlayRender) {
        mVideoPlayRender.set(isVideoPlayRender);
    }
    /**
     * 设置yuvbuffer数据
     * @param frameFormat
     * @param widthY
     * @param heightY
     * @param widthUV
     * @param heightUV
     * @param offsetY
     * @param offsetU
     * @param offsetV
     */
    public void setYUVBufferInfo(int frameFormat, int widthY, int heightY, int widthUV, int heightUV, int offsetY, int offsetU, int offsetV) {
        // Called once per produced frame. It replaces the layout that parseYUVBufferInfo derived
        // with the producer's values and updates the render-loss statistics.
        mFrameFormat = frameFormat;

        mWidthY = widthY;
        mHeightY = heightY;

        mWidthUV = widthUV;
        mHeightUV = heightUV;


        mOffsetY = offsetY;
        mOffsetU = offsetU;
        mOffsetV = offsetV;

        // The first frame opens the statistics window.
        if (mLastStatisticsTime == 0) {
            mLastStatisticsTime = System.currentTimeMillis();
        }
        // If no reader fetched the previous frame through getFrame, it counts as missed.
        if(!mFrameRendered.get()) {
            mMissRenderFrameCount.getAndIncrement();
        }

        long tickCount = System.currentTimeMillis();
        // Once at least 6000 ms have passed, the miss count becomes a per-second rate and the
        // window restarts. For example, 30 misses over 6000 ms gives 30 * 1000 / 6000 = 5.0.
        if (tickCount - mLastStatisticsTime >= 6000) {
            float lostRate = (float) (mMissRenderFrameCount.getAndSet(0) * 1000) / (tickCount - mLastStatisticsTime);
            StateMonitor.NotifyRenderLostRate(mStreamId, lostRate);
            mLastStatisticsTime = tickCount;
        }
        mLastDecodeTimeStamp.set(TimeUtil.getTickCountLong());

        // Clearing mFrameRendered arms miss detection for this frame, and mFrameReady lets
        // checkDataComplete report true.
        mFrameRendered.set(false);
        mFrameReady.set(true);

    }

    public void setYUVFrameArriveCallback(newYUVFrameArrivedCallBack cb) {
        mCallback = cb;
    }

    /**
     * 读锁
     */
    public void tryReadLock() {
        try {
            // Locks only if this thread holds no read hold yet, so nested calls do not stack
            // holds.
            if (mSyncLock.getReadHoldCount() == 0) {
                mSyncLock.readLock().lock();
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "tryReadLock " + e.toString());
        }
    }

    /**
     * 解锁
     */
    public void tryReadUnLock() {
        try {
            // Releases one hold. Exceptions, such as the IllegalMonitorStateException for
            // unlocking without a hold, are logged instead of thrown.
            mSyncLock.readLock().unlock();
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "tryReadUnLock " + e.toString());
        }
    }

    /**
     * 写锁
     */
    public void tryWriteLock() {
        try {
            // Locks only if this thread does not already own the write lock.
            if (mSyncLock.getWriteHoldCount() == 0) {
                mSyncLock.writeLock().lock();
            }
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "tryWriteLock " + e.toString());
        }
    }

    /**
     * 写解锁
     */
    public void tryWriteUnLock() {
        try {
            // Releases one write hold, and logs any exception instead of throwing it.
            mSyncLock.writeLock().unlock();
        } catch (Exception e) {
            YMFLog.error(this, "[Render  ]", "tryWriteUnLock " + e.toString());
        }
    }

    @Override
    public boolean unLinkFromStream(long groupId, long streamId) {

        if (!YYVideoLibMgr.instance().isLibraryLoaded()) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, YYRenderFrameBuffer.unLinkFromStream");
            return false;
        }

        boolean bRet = false;
        int ret = 0;
        try {
            // The pts statistics are cleared while mStreamId still names the old stream, and only
            // then are the ids reset to -1.
            ret = unLinkFromVideoStream(mContext, groupId, streamId);
            setFrameRendered();
            mFrameReady.set(false);
            VideoPlayerDataStat.getInstance().clearVideoRenderPtsStatistics(mStreamId);
            mStreamId = -1;
            mGroupId = -1;
            YMFLog.info(this, "[Render  ]",
                    "YYRenderFrameBuffer.unLinkFromStream groupId:%d %d, streamId:%d %d, res:%d context:%d",
                    groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL , ret, mContext);
        } catch (UnsatisfiedLinkError exception) {
            YMFLog.error(this, "[Render  ]", "LoadLibarary failed, unLinkFromVideoStream exception:" + exception.getMessage());
        }

        // Reports success when the native call returns 0.
        return (ret == 0) ? true : bRet;

    }

    /**
     * 获取数据
     * @param context
     * @param destImg
     * @return
     */
    private native boolean GetCurrentPictureDataRGB565(long context, RGB565ImageWithNoPadding destImg);
    public static native int LoadTest();

    /**
     * 创建context
     * @param bSoftDecoder
     * @return
     */
    private native long createRenderFrameBufferContext(boolean bSoftDecoder);
    /**
     * 时间戳
     * @param context
     * @return
     */
    private native int getCurFramePts(long context);
    /**
     * 链接流
     * @param context
     * @param groupId
     * @param videoKey
     * @return
     */
    private native int linkToVideoStream(long context, long groupId, long videoKey);
    /**
     * 新frame到来
     * @param context
     * @return
     */
    private native boolean newFrameArrived(long context);
    /**
     * 释放资源
     * @param context
     */
    private native void release(long context);
    /**
     * 渲染
     * @param context
     * @return
     */
    private native boolean renderFrame(long context);
    /**
     * 设置渲染
     * @param context
     * @return
     */
    private native boolean setFrameRendered(long context);
    /**
     * 解除链接
     * @param context
     * @param groupId
     * @param videoKey
     * @return
     */
    private native int unLinkFromVideoStream(long context, long groupId, long videoKey);

    /**
     * 带着的RGB565图片信息
     */
    public static class RGB565ImageWithNoPadding {
        /**
         * Container passed to GetCurrentPictureDataRGB565 for the native side to fill.
         */
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] imgData, int width, int height) {
            // Stores the array reference as given, without copying, along with its dimensions.
            mData = imgData;
            mWidth = width;
            mHeight = height;
        }
    }
}
