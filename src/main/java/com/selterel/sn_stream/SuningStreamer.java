/*
 * Adapts a native live publisher to the streamer base class. It forwards preview, camera, mirror,
 * filter, overlay, YUV, SEI and audio-mix calls to the publisher, and it turns the publisher's
 * numeric event bundles into StreamState callbacks on the listener. initPreviewConfig must run
 * first: it builds and initialises the publisher from the profile chosen by getProfileInit.
 * startStreaming then either publishes at once or sets waitInit, so that the
 * initialization-finished event starts publishing. After initialization a one-second scheduled
 * task reads the sent-byte total and the drop counters, which it shares with the drop event under
 * mIntervalDropLock, and from them derives network status and loss rate and may step the encoder
 * bitrate. Screen capture mirrors the display into an ImageReader, and a render thread polls that
 * reader and hands each frame to the publisher as a bitmap.
 */
package com.selterel.sn_stream;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.Constant;
import com.selterel.streamproxy.config.FaceEffectType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.StreamListener;
import com.selterel.streamproxy.core.StreamerImp;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.streamproxy.widget.LzStreamView;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;
import com.prirara.live.LivePublisher;
import com.prirara.utils.FileReader;
import com.prirara.utils.IEvent;
import com.calvavel.jkcracker.gpuimagefilterforandroid.PluAdjusterVisitor;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * initPreviewConfig passes this object to the publisher's init as its IEvent sink, so every
 * publisher callback arrives through onEvent below.
 */
public class SuningStreamer extends StreamerImp implements IEvent {
    private static final String TAG = "SuningStreamer";
    /**
     * Created in initPreviewConfig only when a stream view exists. destroy sets it back to null,
     * which is why every forwarding method checks it first.
     */
    private LivePublisher mPublisher;
    private Context context;
    /**
     * Cached from the stream data so that startPreview and stopPreview can show and hide the
     * preview surface.
     */
    private SuningStreamView streamView;

    /**
     * 上次统计时的上传流量字节数
     */
    private long lastTxBytes = 0;
    /**
     * 第一次丢帧的时间
     */
    private long firstDropTime = 0;
    /**
     * 弱网检测的丢帧个数
     */
    private long intervalDrops = 0;
    /**
     * 用于计算丢帧率的间隔丢帧
     */
    private int intervalDropCounts = 0;
    /**
     * Guards firstDropTime, intervalDrops, intervalDropCounts and avStatusCounts. The event
     * callback and the scheduled status thread both read and write these fields.
     */
    private Object mIntervalDropLock = new Object();
    /**
     * 统计丢弃的视频个数
     */
    private long totalDrop = 0;

    /**
     * 第一帧
     */
    private long firstTimestamp = -1;

    /**
     * Set when startStreaming arrives before initialization has finished. Event 531 consumes it
     * and starts publishing. stopStreaming and destroy clear it, so a late init event does not
     * start a stream that was already stopped.
     */
    private boolean waitInit = false;

    /**
     * Seeded from the stream source in initPreviewConfig and flipped on each switchCamera call. It
     * also chooses the camera index passed to the publisher.
     */
    private boolean isFrontCamera = false;

    /**
     * 是否是sdk写日志
     */
    private boolean isSdkWriteLog = false;
    /**
     * Records every overlay key added by updateImage, including the "_pre" preview keys, so that
     * removeImageSetting can remove them and their cached bitmaps. The contains checks keep out
     * duplicates, and the list is never cleared.
     */
    private List<String> waterTagList;
    /**
     * 更新状态计数器
     */
    private int avStatusCounts = 0;
    /**
     * 丢包率回调的间隔（秒）
     */
    private int packetLossRateCountTime = 3;
    /**
     * Single-thread scheduler that runs the per-second status task. It is created on the
     * initialization-finished event when absent or shut down, and it is shut down and nulled in
     * destroy.
     */
    private ScheduledExecutorService avStatusSchedule;

    /**
     * Stores only the context and an empty overlay key list; the publisher itself is built later,
     * in initPreviewConfig.
     */
    public SuningStreamer(Context context) {
        this.context = context;
        waterTagList = new ArrayList<>();
    }

    /**
     * 编码库数据回调接口
     *
     * @param d1 事件参数
     */
    @Override
    public void onEvent(Bundle d1) {
        // The event code chooses a branch. Code 552 carries its arg1 as a string, so it is logged
        // and returns before the integer reads below.
        int event = d1.getInt("event");
        StreamState streamState = null;
        if (event == 552) {
            onLogCollect("EVENT_WRITE_LOG:" + d1.getString("arg1"), false);
            return;
        }
        // The -99 values remain only if a read throws. A missing key gives -1, so the handlers
        // below can tell an absent argument from a failed read.
        int arg1 = -99;
        int arg2 = -99;
        try {
            arg1 = (!d1.containsKey("arg1")) ? -1 : d1.getInt("arg1");
            arg2 = (!d1.containsKey("arg2")) ? -1 : d1.getInt("arg2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each case may set streamState. Only cases that set it reach the listener call at the end
        // of the method; log-only and counter-only cases stop at the logging.
        switch (event) {
            case 512: // EVENT_INIT_PUBLISH_RESULT
                // Any init result, whatever its arg1, is reported as OPEN_CAMERA_SUCCESS; arg1
                // goes only into the log line.
                streamState = StreamState.OPEN_CAMERA_SUCCESS;
                onLogCollect("EVENT_INIT_PUBLISH_RESULT:" + arg1, false);
                break;
            case 513: // EVENT_START_PUBLISH_RESULT
                onLogCollect("EVENT_START_PUBLISH_RESULT:" + arg1, true);
                // Zero means the publish started.
                if (arg1 == 0) {
                    isStarted = true;
                    streamState = StreamState.STREAMING;
                    // initImageSetting checks isStarted, so the flag must be set above first, or
                    // the watermark would not be added.
                    initImageSetting();
                    firstTimestamp = -1;
                    // beginTime is written only while it is still zero, so a later successful
                    // start after a reconnect keeps the first start time.
                    if (mStreamAVOptions != null && mStreamAVOptions.beginTime == 0) {
                        mStreamAVOptions.beginTime = System.currentTimeMillis();
                    }
                } else {
                    // Any non-zero start result is reported as RECONNECT and clears isStarted.
                    isStarted = false;
                    streamState = StreamState.RECONNECT;
                }
                break;
            case 514: // EVENT_PUBLISH_ERROR
                onLogCollect("EVENT_PUBLISH_ERROR:" + arg1 + "/" + arg2, false);
                isStarted = false;
                streamState = StreamState.RECONNECT;
                break;
            case 515: // EVENT_STOP_PUBLISH_RESULT
                onLogCollect("EVENT_STOP_PUBLISH_RESULT:" + arg1, true);
                // A non-zero stop result leaves both isStarted and the state unchanged, so no
                // state callback fires.
                if (arg1 == 0) {
                    isStarted = false;
                    streamState = StreamState.DISCONNECTED;
                }
                break;
            case 540: // EVENT_CAMERA_ERROR
                onLogCollect("EVENT_CAMERA_ERROR", false);
                streamState = StreamState.OPEN_CAMERA_FAIL;
                break;
            case 533: // EVENT_UPDATE_BANDWIDTH_RESULT
                onLogCollect("EVENT_UPDATE_BANDWIDTH_RESULT:" + arg1 + "/" + arg2 + "/drop=" + totalDrop + "~", false);
                // totalDrop counts the drops since the last bandwidth report and is cleared once
                // it has been logged here.
                totalDrop = 0;
                break;
            case 530: // EVENT_REPORT_STATISTIC
                onLogCollect("EVENT_REPORT_STATISTIC:" + arg1 + "/" + arg2, false);
                break;
            case 527: // EVENT_RECONNECT_SERVER
                // When arg2 is 1, a weak-net window opens now; any other value clears the window
                // start. Setting intervalDrops to 30 puts it above the 12 threshold in the status
                // task, so the next tick sets audioFps to 0. With the window start at zero,
                // offTime stays 0, so the three-second reset in the task does not clear the 30
                // until a drop event opens a window.
                synchronized (mIntervalDropLock) {
                    firstDropTime = arg2 == 1 ? System.currentTimeMillis() : 0;
                    intervalDrops = 30;
                }
                onLogCollect("EVENT_RECONNECT_SERVER:" + arg1 + "/" + arg2, false);
                break;
            case 544: // EVENT_AUDIO_RECORD_STOP
                onLogCollect("EVENT_AUDIO_RECORD_STOP", false);
                streamState = StreamState.EVENT_AUDIO_RECORD_STOP;
                break;
            case 545: // EVENT_AUDIO_RECORD_RESUME
                onLogCollect("EVENT_AUDIO_RECORD_RESUME", false);
                streamState = StreamState.EVENT_AUDIO_RECORD_RESUME;
                break;
            case 547: // EVENT_SURFACE_DESTROYED
                onLogCollect("EVENT_SURFACE_DESTROYED", false);
                streamState = StreamState.EVENT_SURFACE_DESTROYED;
                break;
            case 531: // EVENT_INITIALIZATION_FINISHED
                onLogCollect("EVENT_INITIALIZATION_FINISHED", false);
                // isReady is set before the deferred start below. startPublish uses the URL kept
                // in mStreamData, not one passed with the event.
                isReady = true;
                streamState = StreamState.READY;
                // Creates the status task only if no live scheduler exists, so a repeated
                // initialization event does not add a second task.
                initAVStatusSchedule();
                if (waitInit && mPublisher != null) {
                    waitInit = false;
                    mPublisher.startPublish(mStreamData.getStreamUrl());
                }
                break;
            case 516:
            case 517:
            case 518:
            case 519:
            case 520:
            case 521:
            case 522:
            case 523:
            case 524:
            case 525:
            case 528:
            case 529:
            case 532:
            case 534:
            case 535:
            case 536:
            case 537:
            case 539:
            case 541:
                // These codes change no state. They are turned into a readable line by the log
                // utility's getLogInfo and then collected.
                onLogCollect(SuningLogUtil.getLogInfo(event, arg1, arg2), false);
                break;
            case 542:
                // Code 542 is dropped silently: it is neither logged nor reported, whereas unknown
                // codes reach the default branch and are printed.
                break;

            case 546: // EVENT_RGBA_BYTE_ARRAY
                // A texture id and its transform matrix are handed straight to the listener; a
                // frame without a matrix is skipped. The state is set but then filtered out by the
                // final check.
                streamState = StreamState.EVENT_RGBA_BYTE_ARRAY;
                if (mStreamingListener != null) {
                    int imgW = d1.getInt("imgW");
                    int imgH = d1.getInt("imgH");
                    int tex = d1.getInt("tex");
                    float[] matrix = d1.getFloatArray("matrix");
                    if (matrix != null)
                        mStreamingListener.onVideoFrame(tex, imgW, imgH, matrix);
                }
                break;
            case 549: // EVENT_AGRO_FILTER_LOAD
                onLogCollect("EVENT_AGRO_FILTER_LOAD", false);
                streamState = StreamState.EVENT_AGRO_FILTER_LOAD;
                break;
            case 550: // EVENT_PUSH_SEI_SUCCESS
                onLogCollect("EVENT_PUSH_SEI_SUCCESS", false);
                streamState = StreamState.EVENT_PUSH_SEI_SUCCESS;
                break;
            case 543: // EVENT_CALLBACK_DROP
                // The first drop while no window is open stamps firstDropTime. intervalDrops feeds
                // the weak-net audio check and intervalDropCounts feeds the loss rate. totalDrop
                // is touched only in onEvent, so it is updated outside the lock.
                long currentTime = System.currentTimeMillis();
                // The scheduled status task reads and resets these counters on its own thread.
                synchronized (mIntervalDropLock) {
                    if (firstDropTime == 0) {
                        printLog(">>>EVENT_CALLBACK_DROP---WEAK_NET_START---" + currentTime);
                        firstDropTime = currentTime;
                    }
                    intervalDrops++;
                    intervalDropCounts++;
                }
                totalDrop++;
                printLog(">>>EVENT_CALLBACK_DROP---WEAK_NET_UPDATE:" + intervalDrops + " ~~~~~");
                break;
            case 548: // EVENT_YY_RAND_RGBA
                // Raw RGBA bytes and their rotation go to the listener; a bundle without a byte
                // array is skipped.
                streamState = StreamState.EVENT_YY_RAND_RGBA;
                if (mStreamingListener != null) {
                    int imgW = d1.getInt("imgW");
                    int imgH = d1.getInt("imgH");
                    byte[] rgba = d1.getByteArray("rgba");
                    int rotation = d1.getInt("rotation");
                    if (rgba != null)
                        mStreamingListener.onVideoFrame(rgba, imgW, imgH, rotation);
                }
                break;
            default:
                printLog(">>>OnEvent other msg (" + event + ")");
                break;
        }


        // The logging below runs only for state-changing events. SDK log lines reach the listener
        // separately, through onLogCollect.
        if (mStreamingListener != null && streamState != null
                && streamState != StreamState.EVENT_RGBA_BYTE_ARRAY
                && streamState != StreamState.EVENT_YY_RAND_RGBA) {//帧数据类型不回调，否则会出现大量日志信息
            printLog(">>>SuningStreaming---onStreamingStateChanged:" + streamState + "  d1:" + d1);
            mStreamingListener.onStateChanged(streamState, mStreamAVOptions);
        }
    }

    /**
     * The fraction of the publisher's key bitrate now applied. It starts at full and moves between
     * 0.5 and 1.0 in setEncoderBitrate.
     */
    private float currentBitRatePercent = 1.0f;
    /**
     * Off by default. While it is false, setEncoderBitrate returns at once, so the loss rate is
     * still reported but the bitrate never changes.
     */
    private boolean autoBitrate = false;

    /**
     * Counts the loss reports received while below full bitrate; a rate decision is taken on every
     * sixth report.
     */
    private int riseBitrateTag = 1;
    /**
     * Sum of the loss rates since the last decision; it is divided by 6 to give the average used
     * below full bitrate.
     */
    private float totalPercent = 0.0f;

    /**
     * 自动降码率
     *
     * @param autoB 是否开启
     */
    @Override
    public void enableAutoBitrate(final Boolean autoB) {
        // The Boolean is unboxed, so passing null throws a NullPointerException.
        autoBitrate = autoB;
    }

    /**
     * 设置编码码率
     *
     * @param percentLostRate
     */
    private void setEncoderBitrate(float percentLostRate) {
        // At full bitrate, every call decides using that call's loss. Below full, the counter
        // makes only every sixth call decide, and that call uses the six-sample average. With the
        // default three-second window, this means roughly one decision every 18 seconds. For
        // example, at 0.7 with six losses summing to 0.3, the average is 0.05, below 0.1, so the
        // rate steps to 0.8.
        if (!autoBitrate) return;
        if (mPublisher != null && isReady && isStarted) {
            totalPercent += percentLostRate;
            int keyBitrate = mPublisher.getVideoKeyBitrate();
            // Rates from 0.6 to 0.9 rise by 0.1 when the average loss is under 0.1 and fall to 0.5
            // otherwise. 0.5 only rises, to 0.6. Full bitrate falls to 0.5 at a loss of 0.2 or
            // more and to 0.7 at 0.1 or more.
            if (riseBitrateTag % 6 == 0 || currentBitRatePercent == 1.0f) {
                float lossAvg = currentBitRatePercent == 1.0f ? percentLostRate : totalPercent / 6.0f;
                totalPercent = 0.0f;
                riseBitrateTag = 1;
                if (currentBitRatePercent == 0.5f) { //降码率到0.5
                    if (lossAvg < 0.1f) {  // 升到 0.6
                        currentBitRatePercent = 0.6f;
                    }
                } else if (currentBitRatePercent == 0.6f) { //升码率到0.6
                    if (lossAvg >= 0.1f) {    //降到0.5
                        currentBitRatePercent = 0.5f;
                    } else { //升码率到0.7
                        currentBitRatePercent = 0.7f;
                    }
                } else if (currentBitRatePercent == 0.7f) { //升码率到0.7
                    if (lossAvg >= 0.1f) {    //降到0.5
                        currentBitRatePercent = 0.5f;
                    } else { //升码率到0.8
                        currentBitRatePercent = 0.8f;
                    }
                } else if (currentBitRatePercent == 0.8f) { //升码率到0.8
                    if (lossAvg >= 0.1f) {    //降到0.5
                        currentBitRatePercent = 0.5f;
                    } else { //升码率到0.9
                        currentBitRatePercent = 0.9f;
                    }
                } else if (currentBitRatePercent == 0.9f) { //升码率到0.9
                    if (lossAvg >= 0.1f) {    //降到0.5
                        currentBitRatePercent = 0.5f;
                    } else { //升码率到1
                        currentBitRatePercent = 1.0f;
                    }
                } else if (currentBitRatePercent == 1.0f) { //升码率到1
                    if (lossAvg >= 0.2f) {    //降到0.5
                        currentBitRatePercent = 0.5f;
                    } else if (lossAvg >= 0.1f) { //降到0.7
                        currentBitRatePercent = 0.7f;
                    }
                }
                Log.e(TAG, "change EncoderBitrate: " + (currentBitRatePercent * 100) + "%");
                // The bitrate is reapplied on every deciding call, even when the fraction did not
                // change. For example, a key bitrate of 2000 at 0.8 sends 1600, and the listener
                // receives that value as videoBitrate.
                mPublisher.setEncoderBitrate((int) (keyBitrate * currentBitRatePercent));
                if (mStreamingListener != null && mStreamAVOptions != null) {
                    mStreamAVOptions.videoBitrate = (long) ((float) keyBitrate * currentBitRatePercent);
                    mStreamingListener.onStateChanged(StreamState.EVENT_RESET_BITRATE, mStreamAVOptions);
                }
            } else {
                riseBitrateTag++;
            }
        }
    }

    @Override
    public boolean startPreview() {
        // Resumes the camera and shows the surface before the base class records the preview
        // state.
        if (mPublisher != null)
            mPublisher.resumeCamera();
        if (streamView != null)
            streamView.showSurface();
        return super.startPreview();
    }

    @Override
    public boolean stopPreview() {
        // Stops the camera and hides the surface before the base class records the preview state.
        if (mPublisher != null)
            mPublisher.stopCamera();
        if (streamView != null)
            streamView.hideSurface();
        return super.stopPreview();
    }

    /**
     * 编码宽高比例缩放
     */
    private int scale(float pxValue) {
        // Converts coordinates and sizes from the target space into encoder pixels. The factor is
        // the profile's second value divided by the smaller target side. For example, if
        // getTargetSize gave a smaller side of 360 for a 720 profile, the factor would be 2 and a
        // value of 30 would become 60.
        int[] baseSize = StreamUtil.getTargetSize(getProfileInit(), mStreamData.isLandSpace());
        float scale = getProfileInit()[1] / (float) Math.min(baseSize[0], baseSize[1]);
        return (int) (pxValue * scale);
    }


    /**
     * 更新文件
     *
     * @param key
     * @param bitmap
     * @param params [preview bool]
     *               params.length==1 :if(params[0]==1) preview 默认左上角
     *               params.length==3 :params[0] params[1] 缩放后坐标 params[2]==0 非预览
     */
    @Override
    public boolean updateImage(String key, Bitmap bitmap, int... params) {
        // Works only while the publisher is ready and streaming; otherwise it returns false. That
        // is why the watermark is re-added on each successful start.
        if (mPublisher != null && isReady && isStarted) {
            // Preview is selected by a single parameter equal to 1, or by three parameters whose
            // third is 1. So (x, y, 1) places both a preview overlay and a scaled stream overlay,
            // while (x, y) places only the stream overlay.
            boolean preview = (params != null && ((params.length == 1 && params[0] == 1) || (params.length == 3 && params[2] == 1)));
            String previewKey = key + "_pre";
            // Positions are set only when at least two values are given. A single-value call
            // updates the bitmaps of overlays that were already positioned.
            if (params != null && params.length >= 2) {
                if (preview) {
                    mPublisher.addImageToSurface(previewKey, params[0], params[1], true);
                    if (!waterTagList.contains(previewKey)) {
                        waterTagList.add(previewKey);
                    }
                }
                // The caller's varargs array is rewritten in place with the scaled values. The
                // preview overlay above must therefore be placed first, so that it keeps the
                // unscaled coordinates.
                params[0] = scale(params[0]);
                params[1] = scale(params[1]);
                mPublisher.addImageToSurface(key, params[0], params[1], false);
                if (!waterTagList.contains(key)) {
                    waterTagList.add(key);
                }
            }
            if (preview) {
                if (bitmap != null) {
                    BitmapHelper.getInstance().putMemoryCache(previewKey, bitmap);
                    mPublisher.updateImage(previewKey, bitmap);
                } else {
                    mPublisher.removeImage(previewKey);
                }
            }
            if (bitmap != null) {
                // The stream overlay uses an ARGB_8888 copy resized by the same factor as its
                // position. The preview overlay gets the caller's bitmap unscaled.
                Bitmap updateBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                updateBitmap = BitmapHelper.scaleBitmap(updateBitmap, scale(bitmap.getWidth()), scale(bitmap.getHeight()));
                BitmapHelper.getInstance().putMemoryCache(key, updateBitmap);
                mPublisher.updateImage(key, updateBitmap);
            } else {
                // A null bitmap removes the overlay, but its key stays in waterTagList.
                mPublisher.removeImage(key);
            }

            return true;
        }
        return false;
    }


    /**
     * 获取目标分辨率
     *
     * @return
     */
    @Override
    public int[] getProfile() {
        // The profile is stored in landscape order, so portrait streams swap the first two
        // entries. For example, {848, 480, 1} becomes {480, 848}; the mode entry is dropped.
        int[] baseSize = getProfileInit();
        int[] temp = new int[2];
        if (mStreamData.isLandSpace()) {
            temp[0] = baseSize[0];
            temp[1] = baseSize[1];
        } else {
            temp[0] = baseSize[1];
            temp[1] = baseSize[0];
        }
        return temp;
    }


    /**
     * 是否静音
     *
     * @param mute true:静音 false:非静音
     */
    @Override
    public boolean mute(boolean mute) {
        if (mPublisher == null) return false;
        mPublisher.setMicrophoneMute(mute);
        return true;
    }

    /**
     * 摄像头翻转
     */
    @Override
    public boolean switchCamera() {
        // Calls less than 1000 ms apart are ignored and return false. The flag flips even when the
        // publisher returns a non-zero result.
        if (mPublisher != null && !StreamUtil.isFastClick(1000)) {
            int result = mPublisher.switchCamera(isFrontCamera ? 0 : 1);
            isFrontCamera = !isFrontCamera;
            return result == 0;

        } else {
            return false;
        }

    }

    /**
     * 是否开启镜像
     *
     * @param mirror true:镜像 false:非镜像
     * @return 是否设置成功
     */
    @Override
    public boolean mirror(boolean mirror) {
        if (mPublisher == null) return false;
        int result = mPublisher.setMirror(mirror);
        return result == 0;
    }

    @Override
    public boolean mirror(boolean localmirror, int streammirror) {
        if (mPublisher != null) {
            // Returns true whether or not a publisher exists, and the publisher's result is not
            // checked.
            mPublisher.setMirror(localmirror, streammirror);
        }
        return true;
    }

    /**
     * 点亮
     *
     * @param turnlight
     */
    @Override
    public boolean turnLight(boolean turnlight) {
        if (mPublisher == null) return false;
        int result = mPublisher.turnLight(turnlight);
        return result == 0;
    }

    /**
     * 隐私模式
     *
     * @param privacy
     * @return
     */
    @Override
    public boolean pushBlack(boolean privacy) {
        if (mPublisher == null) return false;
        int result = mPublisher.privacyMode(privacy);
        return result == 0;
    }

    @Override
    public boolean picMask(boolean open) {
        return true;
    }

    @Override
    public boolean background(boolean background, LzStreamView streamView) {
        return true;
    }

    @Override
    public boolean isBackground() {
        return isBack;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void setStreamListener(StreamListener listener) {
        super.setStreamListener(listener);
    }

    /**
     * 开始推流
     */
    @Override
    public boolean startStreaming(StreamSource streamData) {
        // The log line reads the URL stored by initPreviewConfig, but publishing uses the URL from
        // the argument.
        onLogCollect("EVENT_START_PUBLISH:" + (isReady) + "---" + mStreamData.getStreamUrl(), false);
        if (mPublisher != null) {
            /*
             * 未初始化完成时，等待EVENT_INITIALIZATION_FINISHED后再开始直播
             */
            if (isReady) {
                mPublisher.startPublish(streamData.getStreamUrl());
            } else {
                waitInit = true;
            }
        }
        // Baseline for the sent-byte total, so that the first status tick measures only traffic
        // sent after this call.
        lastTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        return super.startStreaming(streamData);
    }

    /**
     * 停止推流
     */
    @Override
    public boolean stopStreaming() {
        // Stops screen capture and removes every overlay before asking the publisher to stop.
        // isStarted changes only when the stop-result event arrives.
        waitInit = false;
        stopScreenCapturePush();
        if (mPublisher != null) {
            removeImageSetting();
            mPublisher.stopPublish();
        }
        return super.stopStreaming();
    }

    @Override
    public void destroy() {
        // After the base cleanup, releases the publisher, detaches it from the view, stops the
        // status scheduler and drops the options. From then on, every forwarding method does
        // nothing.
        super.destroy();
        waitInit = false;
        stopScreenCapturePush();
        if (mPublisher != null) {
            mPublisher.stopPublish();
            mPublisher.release();
            mPublisher = null;
        }
        if (mStreamData != null) {
            SuningStreamView streamView = (SuningStreamView) mStreamData.getStreamView();
            if (streamView != null) {
                streamView.setLivePublisher(null);
            }
        }
        if (avStatusSchedule != null) {
            avStatusSchedule.shutdownNow();
            avStatusSchedule = null;
        }
        mStreamAVOptions = null;
    }


    @Override
    public void setLossRateCountTime(int countTime) {
        // Sets the window, in one-second ticks, over which drops are turned into a status and a
        // loss rate; every threshold in the status task scales with it. With 0, the task evaluates
        // on every tick, the status is always 2 and the loss rate is 1.0.
        packetLossRateCountTime = countTime;
    }

    /**
     * 更新状态
     */
    private void initAVStatusSchedule() {
        // A new scheduler and task are created only when none is running.
        if (avStatusSchedule == null || avStatusSchedule.isShutdown()) {
            synchronized (mIntervalDropLock) {
                avStatusCounts = 0;
            }
            Runnable networkTask = new Runnable() {
                @Override
                public void run() {
                    // Ticks run once per second, so the byte difference between two ticks is
                    // formatted as a per-second send rate. A zero baseline only records the
                    // current total.
                    if (isStarted) {
                        long nowTotalBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                        if (lastTxBytes == 0) {
                            lastTxBytes = nowTotalBytes;
                        } else {
                            long total = nowTotalBytes - lastTxBytes;
                            String bytesString = getBytesFormat(total);
                            lastTxBytes = nowTotalBytes;
                            mStreamAVOptions.avBytesPs = bytesString;
                        }

                        synchronized (mIntervalDropLock) {
                            avStatusCounts++;
                            // At the end of each window, drops are graded. With the default of 3,
                            // 12 or more drops give status 2, 6 or more give 1, and fewer give 0.
                            // The loss rate is drops divided by 60, capped at 1. For example, 9
                            // drops give status 1 and a loss of 0.15, which steps full bitrate
                            // down to 0.7 when auto bitrate is on.
                            if (avStatusCounts >= packetLossRateCountTime) {
                                avStatusCounts = 0;
                                if (intervalDropCounts >= 4 * packetLossRateCountTime) {
                                    mStreamAVOptions.netStatusType = 2;
                                } else if (intervalDropCounts >= 2 * packetLossRateCountTime) {
                                    mStreamAVOptions.netStatusType = 1;
                                } else {
                                    mStreamAVOptions.netStatusType = 0;
                                }
                                if (intervalDropCounts >= 5 * packetLossRateCountTime * 4) {
                                    mStreamAVOptions.packetLossRate = 1.0f;
                                } else {
                                    mStreamAVOptions.packetLossRate = (float) intervalDropCounts / (5 * packetLossRateCountTime * 4);
                                }
                                intervalDropCounts = 0;
                                setEncoderBitrate(mStreamAVOptions.packetLossRate);
                                if (mStreamingListener != null)
                                    mStreamingListener.onPacketLossRate(mStreamAVOptions.packetLossRate);
                            }
                        }
                        // More than 12 drops sets audioFps to 0. An open window whose drops exceed
                        // twice its elapsed whole seconds leaves audioFps unchanged: for example,
                        // 5 drops after 2400 ms exceed 2 times 2. Otherwise audioFps returns to 1.
                        synchronized (mIntervalDropLock) {
                            long nowDropTime = System.currentTimeMillis();
                            long offTime = firstDropTime == 0 ? 0 : nowDropTime - firstDropTime;
                            if (intervalDrops > 12) {
                                printLog(">>>WEAK_NET--- WEAK_START ~~~~ " + intervalDrops + " " + offTime);
                                mStreamAVOptions.audioFps = 0;
                            } else if (firstDropTime != 0 && intervalDrops > Math.round(offTime / 1000f) * 2) {
                                printLog(">>>WEAK_NET--- WEAK_ELSE ~~~~ " + intervalDrops + " " + offTime);
                            } else {
                                printLog(">>>WEAK_NET--- WEAK_STOP ~~~~ " + intervalDrops + " " + offTime);
                                mStreamAVOptions.audioFps = 1;
                            }
                            mStreamAVOptions.videoFps = 20;
                            // Once a window has lasted over three seconds, it is closed and the
                            // count drops to 1, so the next tick can clear the weak-net state.
                            if ((intervalDrops > 0 || firstDropTime != 0) && offTime > 3000) {
                                firstDropTime = 0;
                                intervalDrops = 1;
                            }
                        }

                    } else if (mStreamAVOptions != null) {
                        // While not streaming, the rate shows zero, the weak-net window is cleared
                        // and the status is -1. intervalDropCounts is kept.
                        mStreamAVOptions.avBytesPs = "0KB";
                        synchronized (mIntervalDropLock) {
                            firstDropTime = 0;
                            intervalDrops = 0;
                        }
                        mStreamAVOptions.netStatusType = -1;
                    }
                    // The listener receives the options on every tick, in both branches.
                    if (mStreamingListener != null) {
                        mStreamingListener.notifyStreamAVStatus(mStreamAVOptions);
                    }

                }
            };
            // Runs the task at once and then every second on the scheduler's single thread.
            avStatusSchedule = Executors.newScheduledThreadPool(1);
            avStatusSchedule.scheduleAtFixedRate
                    (networkTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * 读取文件数据
     *
     * @param configName
     * @return
     */
    @Override
    public List<String> getFilterResourcePath(String configName) {
        return FileReader.copyFilterModelFiles(context, configName);
    }


    /**
     * Removes each tracked overlay from the publisher and from the bitmap cache. The list itself
     * is kept, so a later start re-adds the same keys without duplicates.
     */
    private void removeImageSetting() {
        if (mPublisher != null) {
            if (this.waterTagList != null) {
                for (String tag : waterTagList) {
                    mPublisher.removeImage(tag);
                    BitmapHelper.getInstance().removeMemoryCache(tag);
                }
            }
        }
    }


    /**
     * Name of the last face-effect filter applied; the NONE type removes it. It is not cleared
     * after removal.
     */
    private String filterKey;

    /**
     * Name of the last beauty filter loaded; the NONE and CLOSE types remove it.
     */
    private String beautyKey;

    @Override
    public void addFilter(String filters) {

    }

    @Override
    public void removeFilter() {

    }

    @Override
    public void enableBeautify(Boolean enable) {

    }

    /**
     * 美滤镜
     *
     * @param config [key, name,path,];
     * @return
     */
    @Override
    public boolean switchFaceEffect(FilterConfig config) {
        // Requires both ready and streaming. A non-none config with an empty filterName changes
        // nothing but still returns true.
        if (mPublisher != null && isReady && isStarted) {
            if (config.filterType == FaceEffectType.TYPE_FILTER_NONE) {
                if (!TextUtils.isEmpty(filterKey)) {
                    mPublisher.removeImage(filterKey);
                }
            } else {
                if (!TextUtils.isEmpty(config.filterName)) {
                    // The stream data's resource directory is used only when the config names a
                    // path; otherwise an empty path is passed.
                    String path = mStreamData != null && !TextUtils.isEmpty(config.filterPath) ? mStreamData.getFilterResPath() : "";
                    mPublisher.setImageFilter(config.filterName, config.filterName, path);
                    filterKey = config.filterName;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 美颜
     *
     * @return
     */
    @Override
    public boolean switchFilterType(FilterConfig config,boolean close) {
        // With close set, only the adjuster values are pushed, and the method returns true even
        // when the publisher is not ready.
        if (close) {
            setImageFilterParams(config);
            return true;
        } else {
            // Unlike switchFaceEffect, this path needs the publisher to be ready but not
            // streaming.
            if (mPublisher != null && isReady) {
                if (config.beautyType == BeautyType.TYPE_FILTER_NONE || config.beautyType == BeautyType.TYPE_FILTER_CLOSE) {
                    if (!TextUtils.isEmpty(beautyKey)) {
                        mPublisher.removeImage(beautyKey);
                    }
                } else {
                    if (!TextUtils.isEmpty(config.filterName)) {
                        mPublisher.setImageFilter(config.filterName, config.filterName, config.filterPath);
                        beautyKey = config.filterName;
                        setImageFilterParams(config);
                    }
                }
                // Records the beauty type in the base class's filter field, whichever branch ran.
                filter = config.beautyType;
                return true;
            }
        }
        return false;
    }

    /**
     * 设置具体的美颜参数
     *
     * @param config
     */
    private void setImageFilterParams(FilterConfig config) {
        // Turns each name and value pair into an adjuster object and applies the list under the
        // config's filter name. A config without adjusters is skipped.
        if (mPublisher != null && isReady) {
            if (config.adjusters == null) return;
            List<PluAdjusterVisitor> adjusters = new ArrayList<PluAdjusterVisitor>();
            for (FilterConfig.Adjuster adj : config.adjusters) {
                adjusters.add(new PluAdjusterVisitor(adj.adjusterName, adj.adjusterValue));
            }
            mPublisher.setParam(config.filterName, adjusters);
        }
    }


    private void addWaterMarkImage() {
        // Loads the watermark from the app file path joined with the constant name. It is placed
        // 30 dp from the right of the target width, allowing for the bitmap's width, and 30 dp
        // from the top. updateImage then scales these values into encoder pixels. For example, at
        // density 2, a target width of 640 and a bitmap 100 wide give x = 480 and y = 60.
        if (TextUtils.isEmpty(mStreamData.getAppFilePath())) return;
        Bitmap bitmap = BitmapFactory.decodeFile(mStreamData.getAppFilePath() + Constant.WATER_MARK_PATH);
        if (bitmap != null && !bitmap.isRecycled()) {
            int[] targetSize = StreamUtil.getTargetSize(getProfileInit(), mStreamData.isLandSpace());
            updateImage("WATER_MARK", bitmap,
                    (targetSize[0] - ScreenUtil.dpToPxWithContext(context, 30.0F) - bitmap.getWidth()), ScreenUtil.dpToPxWithContext(context, 30.0F));
        }
    }


    private void initImageSetting() {
        // Called on a successful start; it uses the same guards as updateImage, so the watermark
        // is added only while streaming.
        if (mPublisher != null && isReady && isStarted) {
            addWaterMarkImage();
        }
    }

    @Override
    public void enableMixStream(boolean enable, int type) {
        if (mPublisher != null) {
            mPublisher.enableMixStream(enable, type);
        }
    }

    /**
     * 滤镜参数设置
     *
     * @param key
     * @param light
     */
    @Override
    public void setYYFilterParams(int key, int light) {
        if (mPublisher != null) {
            mPublisher.setParam(key, light);
        }
    }

    @Override
    public void pushYUVFrame(byte[] yuv, int width, int height, int angle, int format, float x, float y, float w, float h) {
        if (mPublisher != null) {
            mPublisher.pushYUVFrame(yuv, width, height, angle, format, x, y, w, h);
        }
    }

    @Override
    public void pushYUVFrame(byte[] y, byte[] u, byte[] v, int width, int height, int angle, int format, int x, int y_pos) {
        if (mPublisher != null) {
            mPublisher.pushYUVFrame(y, u, v, width, height, angle, format, x, y_pos);
        }
    }


    @Override
    public void stopPushYUVFrame() {
        if (mPublisher != null) {
            mPublisher.stopPushYUVFrame();
        }
    }

    @Override
    public boolean isFrontCamera() {
        return isFrontCamera;
    }


    /**
     * 获取初始配置的分辨率即编码的分辨率，没转换方向
     *
     * @return {宽, 高, 视频模式}
     */
    private int[] getProfileInit() {
        // Maps the stream profile code to {width, height, mode} in landscape order. Codes 1, 320
        // and 480 give 848 by 480, and codes 3 and 720 give 1280 by 720. Any other code, and a
        // null or non-Integer profile through the caught exception, falls back to
        // Constant.VIDEO_QUALITY_SN.
        int[] temp = null;
        try {
            int profile = (Integer) mStreamData.getStreamProfile();
            switch (profile) {
                case 1:
                case 320:
                case 480:
                    temp = new int[]{848, 480, 1};
                    break;
                case 3:
                case 720:
                    temp = new int[]{1280, 720, 1};
                    break;
                default:
                    temp = Constant.VIDEO_QUALITY_SN;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (temp == null || temp.length != 3) {
            temp = Constant.VIDEO_QUALITY_SN;
        }
        Log.e(TAG, "videoProfile:" + temp[0] + ":" + temp[1] + ":" + temp[2]);
        return temp;
    }


    /**
     * 初始化预览的配置
     */
    @Override
    public void initPreviewConfig(StreamSource streamSource, StreamAVOptions streamAVOptions) {
        // The base class runs first, because it fills in mStreamData. Without a stream view, no
        // publisher is created and every other call does nothing.
        super.initPreviewConfig(streamSource, streamAVOptions);
        streamView = (SuningStreamView) mStreamData.getStreamView();
        if (streamView == null) return;
        mPublisher = new LivePublisher();
        /**
         * 设置日志
         */
        if (!TextUtils.isEmpty(streamSource.getLogFilePath())) {
            // The publisher writes its own log only when the path ends in the file separator.
            // onLogCollect then stops forwarding log lines to the listener.
            isSdkWriteLog = streamSource.getLogFilePath().endsWith(File.separator);
            if (isSdkWriteLog) {
                mPublisher.setLogPath(streamSource.getLogFilePath());
            }
        }
        isFrontCamera = streamSource.isFrontCamera();
        mPublisher.setCameraType(isFrontCamera ? 1 : 0);
        int[] prifile = getProfileInit();

        mPublisher.setVideoMode(prifile[2]);
        // The publisher is initialised with portrait dimensions swapped and a portrait flag of 1.
        // The init result is only logged.
        int width = mStreamData.isLandSpace() ? prifile[0] : prifile[1];
        int height = mStreamData.isLandSpace() ? prifile[1] : prifile[0];
        int portrait = !mStreamData.isLandSpace() ? 1 : 0; //1为竖屏

        int initC = mPublisher.init(context, width, height, portrait, this);
        printLog(">>>EVENT_INIT_PUBLISH_RESULT  init:" + initC);
        streamView.setLivePublisher(mPublisher);
        if (mStreamData.isZoomEnabled()) {
            streamView.enableSeekBar();
        }
    }

    private void printLog(String log) {
        // Prints only when the stream data has logging turned on.
        if (mStreamData != null && mStreamData.isLogEnabled()) {
            Log.e(TAG, log);
        }
    }

    /**
     * Logs each line together with whether it ran on the main looper. Unless the publisher writes
     * its own log, the line is timestamped into stateMsg and fires SDK_LOG_COLLECT. The immediate
     * flag is true for start and stop results.
     */
    private void onLogCollect(String str, boolean immediate) {
        if (str != null) {
            printLog(">>>onLogCollect:" + str + " mainLooper:" + (Looper.myLooper() == Looper.getMainLooper()));
        }
        if (!isSdkWriteLog && str != null && mStreamAVOptions != null && mStreamingListener != null) {
            mStreamAVOptions.stateMsg = StreamUtil.getSimpleFormatTime() + " " + str + "\n";
            mStreamAVOptions.writeNow = immediate;
            mStreamingListener.onStateChanged(StreamState.SDK_LOG_COLLECT, mStreamAVOptions);
        }
    }

    @Override
    public void updateF2BParam(int param, float value) {

    }

    /**
     * 流量字节数格式化
     *
     * @param bytes
     * @return
     */
    private String getBytesFormat(long bytes) {
        // The unit is chosen from log base 1024 of the count. For example, 1536 gives 1.06, so
        // group 1, printed as "1.5KB"; 500 gives group 0, printed as "500B".
        if (bytes <= 0) {
            return "0 KB";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) +
                units[digitGroups];
    }

    /**
     * 调整编码大小
     *
     * @param width  目标编码宽
     * @param height 目标编码高
     */
    @Override
    public void changeEncoderSize(int width, int height) {
        if (mPublisher != null) {
            mPublisher.changeEncoderSize(width, height);
        }
    }

    @Override
    public void recoverEncoderSize() {
        if (mPublisher != null) {
            mPublisher.recoverEncoderSize();
        }
    }


    /**
     * 发送 sei
     *
     * @param sei
     * @return
     */
    @Override
    public int sendSei(String sei) {
        // Returns -1 when there is no publisher; otherwise it returns the publisher's own result.
        int result = -1;
        if (mPublisher != null) {
            result = mPublisher.sendSei(sei);
        }
        return result;
    }

    @Override
    public void stopAudioRecord(boolean enable) {
        if (mPublisher != null) {
            mPublisher.stopAudioRecord(enable);
        }
    }

    @Override
    public void getMixAudioFrame(byte[] byteBufferS, int samples, int dataSize, int bytesPerSample, int channelCount, int type, long mixTimestamp, int bufferSize) {
        if (mPublisher != null) {
            // Only the buffer and the channel count reach the publisher, with the sample rate
            // fixed at 44100.
            mPublisher.getMixAudioFrame(byteBufferS, channelCount, 44100);
        }
    }

    @Override
    public void getMixAudioFrame(byte[] byteBufferS) {
        if (mPublisher != null) {
            // Assumes stereo audio at 44100.
            mPublisher.getMixAudioFrame(byteBufferS, 2, 44100);
        }
    }

    /**
     * 创建后台线程，非主线程
     *
     * @return
     */
    private Handler getBackHandler() {
        // Starts a new background thread on each call and keeps it in mBackThread, so that
        // stopScreenCapturePush can quit it. It is called once per capture start.
        HandlerThread handlerThread = new HandlerThread("screen-shot", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mBackThread = handlerThread;
        return new Handler(handlerThread.getLooper());
    }

    private HandlerThread mBackThread = null;


    @Override
    public void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
    }

    // 屏幕捕获的回调
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private MediaProjection.Callback mediaProjectionCallback = null;

    // 开始屏幕捕获
    @Override
    public void startScreenCapturePush(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
        // Returns if capture is already running, which is detected by the render thread being
        // non-null. The projection callback does nothing on stop.
        if (mediaProjectionManager == null || mImageRenderThread != null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjectionCallback = new MediaProjection.Callback() {
                @Override
                public void onStop() {
                }
            };
            mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            mMediaProjection.registerCallback(mediaProjectionCallback, getBackHandler());
            int[] prifile = getProfileInit();
            int width = mStreamData.isLandSpace() ? prifile[0] : prifile[1];
            int height = mStreamData.isLandSpace() ? prifile[1] : prifile[0];
            int mScreenDensity = 213;
            // The reader is sized to the oriented profile and holds at most one image at a time.
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
            VirtualDisplay mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                    width, height, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
            if (mVirtualDisplay == null) {
                Log.e(TAG, "mVirtualDisplay create failed.");
                throw new RuntimeException("mVirtualDisplay create failed.");
            }
            // The render thread starts last, so that it finds the reader already created.
            mImageRenderThread = new ImageRenderThread("image-render");
            mImageRenderThread.start();
        } else {
            Log.e(TAG, "This device's Android SDK version below 21. can't startScreenCapturePush");
        }
    }

    // 停止屏幕捕获
    @Override
    public void stopScreenCapturePush() {
        // The render thread is joined before the reader is closed, so that it is no longer reading
        // from the reader. When capture was never started, every step is skipped. stopStreaming
        // and destroy both call this.
        if (mImageRenderThread != null) {
            mImageRenderThread.joinThread();
            mImageRenderThread = null;
        }
        if (mMediaProjection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mMediaProjection.stop();
                mMediaProjection.unregisterCallback(mediaProjectionCallback);
            }
            mMediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mBackThread != null) {
            mBackThread.quit();
            mBackThread = null;
        }
    }

    // 屏幕捕获 - 上传渲染线程
    private MediaProjection mMediaProjection = null;
    private ImageReader mImageReader = null;

    private ImageRenderThread mImageRenderThread = null;

    /**
     * 处理屏幕捕获输出的图像
     *
     * @param baitmapSource
     */
    private void handleCameraData(Bitmap baitmapSource) {
        // Logs the size of every frame and passes null through as well when no frame was
        // available.
        if (baitmapSource != null) PluLog.error(">>>handleCameraData orgin ---- width:"
                + baitmapSource.getWidth() + " height:" + baitmapSource.getHeight());

        if (mPublisher != null) {
            mPublisher.handleCameraData(baitmapSource);
        }

    }

    /**
     * Polls the reader about every 50 ms until joinThread clears keepAlive.
     */
    private class ImageRenderThread extends Thread {
        private volatile boolean keepAlive = true;

        public ImageRenderThread(String name) {
            super(name);
        }

        /**
         * Loops on interruption, so it returns only after the thread has ended. The wait can be up
         * to one sleep period plus the frame being processed.
         */
        public void joinThread() {
            keepAlive = false;
            while (this.isAlive()) {
                try {
                    this.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void run() {
            try {
                // Camera frames are paused while screen frames are pushed and resumed after the
                // loop. An exception leaves through the catch without resuming them.
                if (mPublisher != null) mPublisher.cameraPushEnable(false);
                Bitmap tempBitmap = null;
                while (keepAlive) {
                    // Returns null when no new image is ready; that case sends null to
                    // handleCameraData.
                    Image image = mImageReader.acquireNextImage();
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        if (planes.length > 0) {
                            int width = image.getWidth();
                            int height = image.getHeight();
                            ByteBuffer buffer = planes[0].getBuffer();
                            int pixelStride = planes[0].getPixelStride();
                            int rowStride = planes[0].getRowStride();
                            // Rows may be padded beyond width times pixel size. The temporary
                            // bitmap is widened so that copyPixelsFromBuffer matches the buffer's
                            // layout, and the result is then cropped. For example, width 720,
                            // pixel stride 4 and row stride 2944 give 64 padding bytes, a
                            // 736-pixel-wide bitmap, and a crop back to 720.
                            int rowPadding = rowStride - pixelStride * width;
                            // Allocated once, because the reader's size is fixed for the life of
                            // the thread.
                            if (tempBitmap == null) {
                                tempBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            }
                            tempBitmap.copyPixelsFromBuffer(buffer);
                            Bitmap formatBmp = Bitmap.createBitmap(tempBitmap, 0, 0, width, height);
                            handleCameraData(formatBmp);

                        } else {
                            handleCameraData(null);
                        }
                        // The reader allows only one image, so each image must be closed before
                        // the next acquire.
                        image.close();
                    } else {
                        handleCameraData(null);
                    }
                    Thread.sleep(50);
                }
                if (tempBitmap != null) {
                    tempBitmap.recycle();
                }
                if (mPublisher != null) mPublisher.cameraPushEnable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
