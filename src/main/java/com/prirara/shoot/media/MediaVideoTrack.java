/*
 * Records or streams camera frames by drawing them into the input surface of an H.264 MediaCodec
 * encoder through EGL, and forwards filter, sticker, gesture and camera controls to a
 * CameraGLSurfaceView. Three threads cooperate. The thread that calls handleCameraData blocks
 * until the "mvp-process" thread has drawn the frame, and the "mvp-encoding" thread creates,
 * reads, tunes and releases the encoder. A start call posts encoder creation and waits for it.
 * Once the encoder exists and a shared EGL context is known, the processing thread builds the
 * encoder's EGL surface. stop posts encoder release and marks that surface to be rebuilt on the
 * next start.
 */
package com.prirara.shoot.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;

import com.prirara.shoot.camera.CameraGLSurfaceView;
import com.prirara.shoot.camera.EGLBase;
import com.prirara.shoot.camera.ICameraData;
import com.prirara.shoot.camera.ICameraView;
import com.prirara.shoot.camera.IEvent;
import com.prirara.shoot.utils.Condition;
import com.prirara.shoot.utils.ISimpleEvent;

public class MediaVideoTrack implements ICameraData {
    private static final String TAG = "MediaVideoTrack";

    /**
     * Set by updateSharedContext; internalPrepare creates the encoder's EGLBase sharing this
     * context.
     */
    private EGLContext mSharedContext;

    private static final int RECORDING_OFF = 0;
    private static final int RECORDING_ON = 1;


    private int mWidth;
    private int mHeight;

    private long mStartTimestampMs;// 视频开始录制的时间戳
    /**
     * System.nanoTime() taken when the encoder starts; frameAvailable subtracts it from the
     * current time.
     */
    private long mStartTimestampNs;// 视频开始录制的时间戳

    /**
     * True while the encoder's EGL surface must be built. start, stop and internalRelease set it,
     * and only a completed internalPrepare clears it. While it is true, handleCameraData drops
     * frames.
     */
    private boolean mRequestSetEglContext;

    /**
     * The encoder input surface, held between getInputSurface and EGL surface creation, then
     * cleared.
     */
    private Object mSurface;
    private float[] mTexMatrix;

    private int mEncodeWidth;
    private int mEncodeHeight;
    private int hasFirstFrame = -1;
    private boolean mRecordPause = true;
    private boolean mVideoRecordStatus;
    /**
     * Bits per second, read by getVideoMediaFormat when an encoder is built; a running encoder
     * sees changes only through updateEncoderBitrate.
     */
    private int mVideoKeyBitrate = 800 * 1000;
    private int mRotation;

    private EGLBase mEgl;
    private EGLBase.EglSurface mInputSurface;
    private MediaVideoEncoder mVideoEncoder;

    private AMediaSink mMediaSink;
    private boolean mIsFirstPartOfMP4s;
    private boolean mEndOfStream;
    private int mVideoTimeStamp = 0;
    private long mFirstVideoTimeStamp = 0;

    /**
     * Guards creation, release and surface lookup of mVideoEncoder, which happen on both handler
     * threads.
     */
    private final Object mEncoderLock;

    private String mFile;
    private float mSpeed = 1f;

    private HandlerThread mEncodingThread;
    private EncodingHandler mEncodingHandler;
    private HandlerThread mCameraDataProcessThread;
    private CameraDataProcessHandler mCameraDataProcessHandler;

    private IEvent mVideoEventCallback;

    private int mRecordStatus;
    private boolean mRebuildContextFlag;
    private boolean mIsInit = false;
    private boolean mStop;
    private ICameraView mCameraView;
    /**
     * Handshake: handleFrameAvailable waits on it, and the processing handler signals it after
     * every message it handles.
     */
    private Condition mCondition;
    /**
     * Lets either start overload block until the encoding thread has run onEncoderInit and set
     * mEncoderInitialized.
     */
    private Condition mWaitEncoderInitialized;
    private boolean mEncoderInitialized;
    private MediaOptions mMediaOptions;
    private boolean mRequestRelease;
    private boolean mIsUpdatingVideoEncoderConfig = false;
    private int mExpectedCameraPreviewWidth;
    private int mExpectedCameraPreviewHeight;
    private ISimpleEvent mFinishedEvent;
    /**
     * True selects the per-frame recording draw path and false the 40 ms throttled live path; it
     * is also passed to the encoder and the camera view.
     */
    private boolean mNeedBaseTime;
    private Context mContext;
    /**
     * elapsedRealtimeNanos of the first drawn frame and the zero point for presentation times; it
     * stays 0 below API 18, where every stamp is 0.
     */
    private long startNanoTime = 0;
    /**
     * Wall-clock time of the last frame the live path passed to the encoder.
     */
    private long mLaseFrameTimestamp;
    private long mCurrentFrameTimestamp;

    /**
     * Both handler threads are started here so their handlers exist before any start or frame
     * call. The 256x0 encode size is overwritten by either start overload, and width and height
     * also size the preview created in init.
     */
    public MediaVideoTrack(Context context, ISimpleEvent finishedEvent, int width, int height) {
        mContext = context;
        mEncodeWidth = 256;
        mEncodeHeight = 0;
        mRecordPause = true;
        mSharedContext = null;
        mCameraView = null;
        mEgl = null;
        mInputSurface = null;
        mVideoEncoder = null;
        mIsFirstPartOfMP4s = false;
        mVideoKeyBitrate = 800 * 1000;
        mVideoTimeStamp = 0;
        mFirstVideoTimeStamp = 0;
        mIsUpdatingVideoEncoderConfig = false;
        mSpeed = 1.0f;
        mEncoderLock = new Object();
        mCondition = new Condition();
        mWaitEncoderInitialized = new Condition();
        mEncoderInitialized = false;
        this.mFinishedEvent = finishedEvent;
        this.mNeedBaseTime = true;
        this.mWidth = width;
        this.mHeight = height;
        this.mExpectedCameraPreviewWidth = width;
        this.mExpectedCameraPreviewHeight = height;
        mEncodingThread = new HandlerThread(" mvp-encoding");
        mEncodingThread.start();
        mEncodingHandler = new EncodingHandler(mEncodingThread.getLooper());
        mCameraDataProcessThread = new HandlerThread("mvp-process");
        mCameraDataProcessThread.start();
        mCameraDataProcessHandler = new CameraDataProcessHandler(mCameraDataProcessThread.getLooper());
    }

    /**
     * Turns the call time into nanoseconds since the encoder started (for example 2,000,000,000
     * after two seconds). Neither this value nor the texture id is used further on, since the
     * drawn frame is stamped from startNanoTime.
     */
    private void frameAvailable(int textureId, float[] matrix, long timestamp) {
        long timeStampNs = System.nanoTime() - mStartTimestampNs;
        handleFrameAvailable(textureId, matrix, timeStampNs);
    }

    /**
     * Returns null below API 18 and passes that on to the encoder's init. Otherwise it describes a
     * surface-fed H.264 stream at the current bitrate, 25 fps and one key frame per second.
     */
    private MediaFormat getVideoMediaFormat(int width, int height) {
        if (Build.VERSION.SDK_INT < 18) {
            return null;
        }
        final MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mVideoKeyBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1); // I-frames
        return format;
    }

    void setContext(Context context) {

    }

    void cameraEventCallback(Message msg) {
    }

    @Override
    public void onPictureTaken(byte[] data, Bitmap bitmap) {

    }

    /**
     * Only the matrix is kept. The caller is then blocked until the processing thread signals
     * mCondition, so the frame is drawn into the encoder before the camera view goes on. Frames
     * are dropped after stop, while paused, at end of stream and once release is requested.
     */
    private void handleFrameAvailable(int textureId, float[] matrix, long timestamp) {
        if (mStop) {// 空闲时，判断是否退出
            return;
        }

        if (mRecordPause || mEndOfStream || mRequestRelease) {
            return;
        }
        mTexMatrix = matrix;
        Message msg = Message.obtain();
        msg.what = 602;
        mCameraDataProcessHandler.sendMessage(msg);
        mCondition.waitX();
    }

    /**
     * Runs on the processing thread for message 601. If the encoder, its surface or the shared
     * context is missing, it returns with mRequestSetEglContext still true so a later 601 retries.
     * Older EGL objects are released before new ones are made.
     */
    private void internalPrepare() {
        if (!mRequestSetEglContext) {
            return;
        }
        synchronized (mEncoderLock) {
            if (mVideoEncoder == null) {
                return;
            }
            mSurface = mVideoEncoder.getInputSurface();
        }
        if (mSharedContext == null || mSurface == null) {
            return;
        }
        internalRelease();
        mEgl = new EGLBase(mSharedContext, false, true);
        mInputSurface = mEgl.createFromSurface(mSurface);
        mInputSurface.makeCurrent();
        // One Bundle serves three controls, so each later call also sees the earlier keys. Control
        // 13 gets arg1 as the rotation, arg2 as the encode height left over from control 12, and
        // the MP4 flag. Control 14 then gets arg1 as 0 when mNeedBaseTime is true and 1 otherwise.
        Bundle bundle = new Bundle();
        bundle.putInt("arg1", mEncodeWidth);
        bundle.putInt("arg2", mEncodeHeight);
        mCameraView.control(12, bundle);
        bundle.putInt("arg1", mRotation);
        bundle.putBoolean("isFirstPartofMP4s", mIsFirstPartOfMP4s);
        mCameraView.control(13, bundle);
        bundle.putInt("arg1", mNeedBaseTime ? 0 : 1);
        mCameraView.control(14, bundle);
        // Clearing the flag here is what lets handleCameraData pass frames on.
        mRequestSetEglContext = false;
        mSurface = null;
    }

    /**
     * The window surface is released before its EGLBase. The flag is then raised, so frames are
     * dropped until the next internalPrepare.
     */
    private void internalRelease() {
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mEgl != null) {
            mEgl.release();
            mEgl = null;
        }
        mRequestSetEglContext = true;
    }

    /**
     * Runs on the encoding thread after each drawn frame and fills mMediaOptions. The first
     * nonzero timestamp is kept in mFirstVideoTimeStamp, and progress is reported only when a
     * video callback is set, with the stamp narrowed to int.
     */
    private void onEncoderEncode() {
        if (mVideoEncoder == null) {
            return;
        }
        mVideoEncoder.read(mMediaOptions);
        if (mVideoEventCallback != null) {
            long timeStamp = mMediaOptions.getTimeStamp();
            if (mFirstVideoTimeStamp == 0) {
                mFirstVideoTimeStamp = timeStamp;
            }
            mVideoTimeStamp = (int) (timeStamp);
            onUpdateProgressEvent();
        }
    }

    /**
     * Runs for message 501. An existing encoder is left as is and 0 is returned. If init or start
     * fails, that code is returned and the reference dropped, so start reports 1. On success it
     * unpauses, clears end of stream and records both start times.
     */
    private int onEncoderInit() {
        int iret;
        synchronized (mEncoderLock) {
            if (mVideoEncoder == null) {
                mVideoEncoder = new MediaVideoEncoder();
                mVideoEncoder.setBaseInfo(mNeedBaseTime);
                iret = mVideoEncoder.init(getVideoMediaFormat(mEncodeWidth, mEncodeHeight), mMediaSink);
                // The speed is applied before the init result is checked.
                mVideoEncoder.setRecordingSpeed(mSpeed);
                if (iret != 0) {
                    mVideoEncoder = null;
                    return iret;
                }
                iret = mVideoEncoder.start();
                if (iret != 0) {
                    mVideoEncoder = null;
                    return iret;
                }
                mSurface = mVideoEncoder.getInputSurface();
                mRecordPause = false;
                mEndOfStream = false;
                mVideoRecordStatus = true;
                mStartTimestampNs = System.nanoTime();
                mStartTimestampMs = System.currentTimeMillis();
            }
        }
        return 0;
    }

    /**
     * Ends input, stops and releases under the lock, then fires the finished event with 1 even if
     * no encoder was present.
     */
    private void onEncoderRelease() {
        synchronized (mEncoderLock) {
            if (mVideoEncoder != null) {
                mVideoEncoder.setNoMoredata();
                mVideoEncoder.stop();
                mVideoEncoder.release();
                mVideoEncoder = null;
            }
        }
        if (mFinishedEvent != null) {
            mFinishedEvent.onEvent(1);
        }
    }

    /**
     * Event 103 carries the path and, as length, the last timestamp read. stop sends it before the
     * encoder is released.
     */
    private void onStopEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 103);
        bundle.putString("filePath", mFile);
        bundle.putInt("len", mVideoTimeStamp);
        mVideoEventCallback.onEvent(bundle);
    }

    /**
     * Live path: passes a frame only when 40 ms or more have elapsed since the last one, about the
     * format's 25 fps. The first call only sets the baseline. With frames at 0, 33 and 66 ms, only
     * the 66 ms frame is encoded and it becomes the new baseline.
     */
    private void onUpdateImage4Live() {
        final int currSdk = Build.VERSION.SDK_INT;
        mCurrentFrameTimestamp = System.currentTimeMillis();

        if (0 == mLaseFrameTimestamp) {
            mLaseFrameTimestamp = mCurrentFrameTimestamp;
        }
        long timeDelay = mCurrentFrameTimestamp - mLaseFrameTimestamp;

        // The encoder surface must be current on this thread. glFinish waits for the draw before
        // swap submits it with its stamp, and 503 makes the encoding thread read output.
        if (timeDelay >= 40 && mEgl != null) {
            mInputSurface.makeCurrent();
            mCameraView.control(16, null);
            GLES20.glFinish();

            long stamp;
            // The first passed frame sets startNanoTime, so its stamp is 0 and a frame 40 ms later
            // gets 40,000,000 ns.
            if (startNanoTime == 0) {
                stamp = currSdk > Build.VERSION_CODES.JELLY_BEAN_MR1 ? SystemClock.elapsedRealtimeNanos() : 0;
                startNanoTime = stamp;
            }

            if (currSdk > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                stamp = SystemClock.elapsedRealtimeNanos() - startNanoTime;
            } else {
                stamp = 0;
            }

            mInputSurface.setPresentationTime(stamp);
            mInputSurface.swap();

            mEncodingHandler.sendEmptyMessage(503);
            mLaseFrameTimestamp = mCurrentFrameTimestamp;
        }
    }

    /**
     * Recording path: the same drawing and stamping as the live path, with no throttle.
     */
    private void onUpdateImage4Record() {
        final int currSdk = Build.VERSION.SDK_INT;
        if (mEgl != null) {
            mInputSurface.makeCurrent();
            mCameraView.control(16, null);
            GLES20.glFinish();

            if (startNanoTime == 0) {
                long stamp = currSdk > Build.VERSION_CODES.JELLY_BEAN_MR1 ? SystemClock.elapsedRealtimeNanos() : 0;
                startNanoTime = stamp;
            }

            long stamp;
            if (currSdk > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                stamp = SystemClock.elapsedRealtimeNanos() - startNanoTime;
            } else {
                stamp = 0;
            }

            mInputSurface.setPresentationTime(stamp);
            mInputSurface.swap();
            mEncodingHandler.sendEmptyMessage(503);
        }
    }

    /**
     * Event 102 carries the path and the last timestamp and is sent after each encoder read.
     */
    private void onUpdateProgressEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("event", 102);
        bundle.putString("filePath", mFile);
        bundle.putLong("timestamp", mVideoTimeStamp);
        mVideoEventCallback.onEvent(bundle);
    }

    /**
     * Steps the bitrate by 50000, clamped to 600000 below and 800000 above. Example: at 800000
     * with realBitrate 500 and fps 600, 500 < 550 gives 750000. With realBitrate 700, 700 > 650
     * gives 850000, clamped to 800000, and the method returns unchanged.
     */
    private void updateEncoderBitrate(int realBitrate, int fps) {
        if (realBitrate < fps - 50) {
            int targetVideoKeyBitrate = mVideoKeyBitrate - 50000;
            if (targetVideoKeyBitrate < 600000) {
                targetVideoKeyBitrate = 600000;
            }
            if (targetVideoKeyBitrate == mVideoKeyBitrate) {
                return;
            }
            mVideoKeyBitrate = targetVideoKeyBitrate;
            if (mVideoEncoder != null) {
                mVideoEncoder.setBitrate(targetVideoKeyBitrate);
            }
        } else if (realBitrate > fps + 50 || fps < 600) {
            int targetVideoKeyBitrate = mVideoKeyBitrate + 50000;
            if (targetVideoKeyBitrate > 800000) {
                targetVideoKeyBitrate = 800000;
            }
            if (targetVideoKeyBitrate == mVideoKeyBitrate && (fps >= 600)) {
                return;
            }
            mVideoKeyBitrate = targetVideoKeyBitrate;
            if (mVideoEncoder != null) {
                mVideoEncoder.setBitrate(targetVideoKeyBitrate);
            }
        }
    }

    /**
     * This and the other control forwarders do nothing until init has created the camera view.
     */
    public void activityOnPause() {
        if (mCameraView != null) {
            mCameraView.onPause();
        }
    }

    public void activityOnResume() {
        if (mCameraView != null) {
            mCameraView.onResume();
        }
    }

    public void addFilter(String dllPath, int browPoint) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("ft", 0);
            bundle.putString("template", dllPath);
            bundle.putInt("mode", browPoint);
            mCameraView.control(101, bundle);
        }
    }

    public void addSticker(String fileDir) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("path", fileDir);
            mCameraView.control(104, bundle);
        }
    }

    /**
     * Runs on the caller's thread; frames are dropped until the next 601 rebuilds the surface.
     */
    @Override
    public void destroySharedContext() {
        internalRelease();
    }

    /**
     * Posted rather than called, so it runs after the encode messages already queued.
     */
    void flushEncoder() {
        if (mEncodingHandler != null) {
            mEncodingHandler.sendEmptyMessage(505);
        }
    }

    public ICameraView getCameraView() {
        return mCameraView;
    }

    // 得到视频开始录制的时间戳
    long getStartTimestamp() {
        return mStartTimestampMs;
    }

    SurfaceView getSurfaceView() {
        return (SurfaceView) mCameraView;
    }

    /**
     * Called by the camera view, which init registers with setCameraDataCallback.
     */
    @Override
    public void handleCameraData(int textureId, float[] texMatrix, long timestamp) {
        if (mRequestRelease) {
            return;
        }
        // 等待eglcontext，然后初始化
        if (mRequestSetEglContext) {
            return;
        }
        if (mRecordPause) {
            return;
        }

        // The first frame after a start or stop turns mRecordStatus on; stop turns it off.
        if (mRecordStatus == RECORDING_OFF) {
            mRecordStatus = RECORDING_ON;
            mRebuildContextFlag = true;
        }
        if (mRebuildContextFlag) {
            mRebuildContextFlag = false;
        }
        // True only between a successful onEncoderInit and stop.
        if (mVideoRecordStatus) {
            frameAvailable(textureId, texMatrix, timestamp);
        }

    }

    /**
     * Must run before start(file, ...), which returns -1 otherwise, and before release or
     * takePicture, which use mCameraView without a null check.
     */
    public int init(int filterType, IEvent callBack, IEvent eventCallBack) {
        mCameraView = new CameraGLSurfaceView(mContext, mExpectedCameraPreviewWidth, mExpectedCameraPreviewHeight);
        mCameraView.setCameraDataCallback(this);
        mCameraView.setupSurfaceView(filterType, callBack, eventCallBack);
        mMediaOptions = new MediaOptions();
        mIsInit = true;
        Log.e(TAG, "MediaVideoTrack||init|init 0");
        return 0;
    }

    public void initGesture(byte[] srcArray, String filePath) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("gm", srcArray);
            bundle.putString("path", filePath);
            mCameraView.control(106, bundle);
        }
    }

    /**
     * Only sets the flag: the encoder keeps running and frames are dropped; onEncoderInit also
     * clears it.
     */
    void pauseVideoRecorder() {
        mRecordPause = true;
    }

    /**
     * Repeat calls return at once. Setting mRequestRelease makes frame handling drop every frame,
     * and messages still queued on either thread when it quits are not handled.
     */
    public void release() {
        if (mRequestRelease) {
            return;
        }
        mRequestRelease = true;
        mEncodingThread.quit();
        mCameraDataProcessThread.quit();
        mCameraView.onDestroy();
        mIsInit = false;
        Log.e(TAG, "MediaVideoTrack||release|safely release");
    }

    public void releaseGesture() {
        if (mCameraView != null) {
            mCameraView.control(107, null);
        }
    }

    public void removeFilter(String dllPath) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("ft", 0);
            bundle.putString("template", dllPath);
            mCameraView.control(102, bundle);
        }
    }

    public void removeSticker() {
        if (mCameraView != null) {
            mCameraView.control(105, null);
        }
    }

    void resumeVideoRecorder() {
        mRecordPause = false;
    }

    /**
     * Switches the draw path from the next frame on; the encoder and camera view receive it at the
     * next encoder creation and internalPrepare.
     */
    void setBaseInfo(boolean needBaseTime) {
        mNeedBaseTime = needBaseTime;
    }

    /**
     * Only stored: it is read by the next getVideoMediaFormat and is the starting point for
     * updateEncoderBitrate.
     */
    public void setBitrate(int bitrate) {
        mVideoKeyBitrate = bitrate;
    }

    /**
     * Sent now with control 10 and again with control 13 in internalPrepare.
     */
    public void setRotation(int rotation) {
        mRotation = rotation;
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("rotation", mRotation);
            mCameraView.control(10, bundle);
        }
    }

    /**
     * A later encoder gets the speed in onEncoderInit.
     */
    public void setSpeed(float val) {
        mSpeed = val;
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putFloat("speed", mSpeed);
            mCameraView.control(9, bundle);
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.setRecordingSpeed(mSpeed);
        }
    }

    public void setVideoCallBack(IEvent videoCallBack) {
        mVideoEventCallback = videoCallBack;
    }

    // 视频录制实现
    public int start(String file, int destWidth, int destHeight, boolean isFirstPartOfMP4s, AMediaSink mediaSink) {
        // Blocks until message 501 is handled and returns 0 if an encoder was created or already
        // existed, 1 otherwise.
        if (!mIsInit) {
            return -1;
        }
        mIsFirstPartOfMP4s = isFirstPartOfMP4s;
        mFile = file;
        mEncodeWidth = destWidth;
        mEncodeHeight = destHeight;
        mMediaSink = mediaSink;

        mStop = false;
        mRequestSetEglContext = true;
        Message msg = Message.obtain();
        msg.what = 501;
        mEncodingHandler.sendMessage(msg);
        mWaitEncoderInitialized.waitX();

        Log.e(TAG, "MediaVideoTrack||startVideo|start video, w = " + destWidth + " height = " + mHeight + " ew = " + destHeight + " eh = " + destHeight);
        return mEncoderInitialized ? 0 : 1;
    }

    // 视频推流实现
    public int start() {
        // Encodes at the constructor size and does not check mIsInit; it keeps whatever sink and
        // file were last set.
        mEncodeWidth = mWidth;
        mEncodeHeight = mHeight;

        mStop = false;
        mRequestSetEglContext = true;
        Message msg = Message.obtain();
        msg.what = 501;
        mEncodingHandler.sendMessage(msg);
        mWaitEncoderInitialized.waitX();

        Log.e(TAG, "MediaVideoTrack||startVideo|start video publish, w = " + mWidth + " h = " + mHeight + " ew = " + mEncodeWidth + " eh = " + mEncodeHeight);
        return mEncoderInitialized ? 0 : 1;
    }

    public void stop() {
        if (!mIsInit) {
            Log.e(TAG, "MediaVideoTrack||stopVideo|not init");
            return;
        }

        // mStop makes repeat calls no-ops until a start clears it.
        if (mStop) {
            return;
        }

        if (mVideoEventCallback != null) {
            onStopEvent();
        }

        // Each of these flags stops frames at one of the checks in handleCameraData and
        // handleFrameAvailable.
        mEndOfStream = true;
        mVideoRecordStatus = false;
        mMediaOptions.setEndOfStream(false);

        mRecordPause = true;
        mRecordStatus = RECORDING_OFF;
        mEncoderInitialized = false;

        // Release is posted, not awaited, so stop returns before the encoder is gone;
        // mFinishedEvent reports completion.
        Message msg = Message.obtain();
        msg.what = 502;
        mEncodingHandler.sendMessage(msg);
        // The next start then builds a fresh EGL surface over the new encoder's input surface.
        mRequestSetEglContext = true;

        mStop = true;
        Log.e(TAG, "MediaVideoTrack||stopVideo|exit safely");
    }

    public void switchCamera() {
        if (mCameraView != null) {
            mCameraView.control(0, null);
        }
    }

    public void switchFlash(boolean val) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("flashState", val);
            mCameraView.control(1, bundle);
        }
    }

    /**
     * Posted behind any queued encode messages, like flushEncoder.
     */
    void syncEncoder() {
        if (mEncodingHandler != null) {
            mEncodingHandler.sendEmptyMessage(506);
        }
    }

    /**
     * Requires init; mCameraView is used without a null check.
     */
    public void takePicture(Bundle bundle) {
        mCameraView.control(2, bundle);
    }

    /**
     * updateEncoderBitrate compares arg1 against arg2 on the encoding thread.
     */
    void updateEncoderParams(int bitrate, int fps) {
        Message msg = Message.obtain();
        msg.what = 504;
        msg.arg1 = bitrate;
        msg.arg2 = fps;
        mEncodingHandler.sendMessage(msg);
    }

    public void updateFilterParam(String param, float value) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("ft", 0);
            bundle.putString("template", param);
            bundle.putFloat("pv", value);
            mCameraView.control(103, bundle);
        }
    }

    @Override
    public int updateSharedContext(EGLContext sharedContext) {
        mSharedContext = sharedContext;
        synchronized (mEncoderLock) {
            if (mVideoEncoder != null && mRequestSetEglContext
                    && mCameraDataProcessHandler != null) {
                mCameraDataProcessHandler.sendEmptyMessage(601);
            }
        }
        return 0;
    }

    // bitRate：视频码率   encodeWidth:视频编码宽度
    void updateVideoEncoderConfig(int bitRate, int encodeWidth) {
        if (mIsUpdatingVideoEncoderConfig) {
            return;
        }
        if (bitRate == mVideoKeyBitrate && encodeWidth == mEncodeWidth) {
            return;
        }

        mVideoKeyBitrate = bitRate;
        mEncodeWidth = encodeWidth;
        Log.e(TAG, "MediaVideoTrack||updateVideoEncoderConfig| bitrate = " + bitRate + " encodeWidth = " + encodeWidth);

    }

    public void removeFilter() {
        if (mCameraView != null) {
            mCameraView.control(112, null);
        }
    }

    public void addFilter(String filePath) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("path", filePath);
            mCameraView.control(111, bundle);
        }
    }

    /**
     * "ft" 1 names a parameter by number in "pt"; the string overload sends "ft" 0 with a
     * template.
     */
    public void updateFilterParam(int i, float f10) {
        if (mCameraView != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("ft", 1);
            bundle.putInt("pt", i);
            bundle.putFloat("pv", f10);
            mCameraView.control(103, bundle);
        }
    }

    /**
     * Runs all encoder work on one thread, so creation, reads, bitrate steps, flush, sync and
     * release happen in post order.
     */
    private class EncodingHandler extends Handler {

        private EncodingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 501:
                    int result = onEncoderInit();
                    // The result is written before notifyX, so start reads it after waking.
                    // Posting 601 covers a shared context that arrived before the encoder existed.
                    mEncoderInitialized = (result == 0);
                    mWaitEncoderInitialized.notifyX();
                    if (result == 0 && mRequestSetEglContext) {
                        mCameraDataProcessHandler.sendEmptyMessage(601);
                    }
                    break;
                case 502:
                    onEncoderRelease();
                    break;
                case 503:
                    onEncoderEncode();
                    break;
                case 504:
                    int realBitrate = msg.arg1;
                    int fps = msg.arg2;
                    updateEncoderBitrate(realBitrate, fps);
                    break;
                case 505:
                    if (mVideoEncoder != null) {
                        mVideoEncoder.flush();
                    }
                    break;
                case 506:
                    if (mVideoEncoder != null) {
                        mVideoEncoder.sync();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs EGL setup and frame drawing on one thread, so the EGL surface is only made current
     * here.
     */
    private class CameraDataProcessHandler extends Handler {

        private CameraDataProcessHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 601:
                    internalPrepare();
                    break;
                case 602:
                    if (mNeedBaseTime) {
                        onUpdateImage4Record();
                    } else {
                        onUpdateImage4Live();
                    }
                    break;
                default:
                    break;
            }
            // Signals after 601 too, not only after a drawn frame.
            mCondition.notifyX();
        }
    }
}
