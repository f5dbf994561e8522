/*
 * Streams the device screen live. A MediaProjection mirrors the display into an ImageReader, and a
 * render thread polls it every 50 ms, scales each frame to the output size and hands it to
 * handleCameraData, which passes it to the LivePublisher unless a picture mask holds video back.
 * The output size comes from getProfileInit, which picks a base profile and fits it to the window,
 * also setting the scale factor used for watermark positions. Publisher events arrive in onEvent,
 * which turns them into StreamState changes for the listener, tracks frame-drop periods and starts
 * a publish deferred until initialization. A one-second scheduled task reports upload bytes and
 * weak-network flags. initPreviewConfig creates the publisher that startStreaming needs;
 * stopStreaming tears capture down before stopping publishing, and destroy releases the publisher
 * and the status task.
 */
package com.selterel.sn_stream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.format.Formatter;
import android.util.Log;

import com.selterel.sn_stream.capture.ScreenCaptureHelper;
import com.selterel.streamproxy.config.Constant;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.StreamerImp;
import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.widget.LzStreamView;
import com.selterel.utils.android.BitmapHelper;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;
import com.prirara.live.LivePublisher;
import com.prirara.utils.IEvent;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SuningCaptureStreamer extends StreamerImp implements IEvent, ScreenCaptureHelper.Callback {
    private static final String TAG = "SuningCaptureStreamer";

    /**
     * Created in initPreviewConfig and nulled in destroy; while it is null, mute, picMask and
     * updateImage return false and startStreaming skips publishing.
     */
    private LivePublisher mPublisher;
    private Context context;
    private ScheduledExecutorService avStatusSchedule;
    /**
     * Upload byte counter of this app's uid at the previous status tick; 0 means there is no
     * baseline yet, so the next tick only records one.
     */
    private long lastTxBytes = 0;
    /**
     * Wall-clock millis of the first drop callback in the current drop period, 0 when no period is
     * open.
     */
    private long lastDrop = 0;
    /**
     * Length in millis of the current drop period as measured in onEvent; the status task reads it
     * to flag a weak network and clears it 10 s after the period ends.
     */
    private long dropDuring = 0;
    /**
     * Millis of the first custom-render frame since the last successful publish start; -1 means
     * the next frame sets it, so frame timestamps start at 0.
     */
    private long firstTimestamp = -1;
    /**
     * Factor from window pixels to output pixels, set by getTargetSize and applied by scale() to
     * watermark positions and sizes.
     */
    private float scale = 1;
    // 是否等准备就绪以后再开始推流
    private boolean waitInit = false;
    // 0 采集到的数据开始传入编码
    // 1 停止传入视频数据
    // 2 图片流
    private int isMaskMode = 0;
    /**
     * Counts frames passed to handleCameraData, capped at 20; starting at -5, it makes picMask,
     * handleMaskData and updateImage refuse work until five frames have arrived.
     */
    private int firstCapture = -5;
    /**
     * Cached result of getProfileInit: output long side, short side and the video mode given to
     * setVideoMode; once set it is not recomputed.
     */
    private int[] videoProfile = null;
    //编码码率
    private float currentBitRatePercent= 1;
    /**
     * Set by enableAutoBitrate; while false, setEncoderBitrate returns at once.
     */
    private boolean autoBitrate = false;
    // 编码码率设置频率  每6次调整一次码率
    private int riseBitrateTag = 1;


    public SuningCaptureStreamer(Context context) {
        this.context = context;
    }

    /**
     * Each call starts a new background looper thread and stores it in mBackThread, which
     * stopStreaming quits; the returned handler delivers the MediaProjection callbacks.
     */
    private Handler getBackHandler() {
        HandlerThread handlerThread = new HandlerThread("screen-shot",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mBackThread = handlerThread;
        return new Handler(handlerThread.getLooper());
    }

    /**
     * 校验分辨率 获取横竖屏适配大小
     */
    private int[] getProfileInit() {
        if (videoProfile != null) {
            return videoProfile;
        }

        // A null profile makes the unboxing throw and a non-Integer makes the cast throw; both
        // land in the catch and leave videoProfile null for the fallback below.
        try {
            Object object = mStreamData.getStreamProfile();
            int profile = (int) object;
            switch (profile) {
                case 1:
                case 320:
                case 480:
                    videoProfile = new int[]{848, 480, 1};
                    break;
                case 3:
                case 720:
                    videoProfile = new int[]{1280, 720, 1};
                    break;
                default:
                    // Unknown profiles copy the default array, so getTargetSize, which writes into
                    // videoProfile, leaves the shared constant unchanged.
                    videoProfile = Constant.VIDEO_QUALITY_SN.clone();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Covers a failed lookup and any array that does not hold exactly width, height and mode.
        if (null == videoProfile || videoProfile.length != 3) {
            videoProfile = Constant.VIDEO_QUALITY_SN.clone();
        }

        // Without an Activity the window is taken as the profile turned upright, e.g. 720x1280 for
        // a 1280x720 profile, which getTargetSize maps back to 1280x720 with scale 1.
        int[] ratios = context instanceof Activity ? ScreenUtil.getWindowSize((Activity) context)
                : new int[]{videoProfile[1], videoProfile[0]};
        getTargetSize(videoProfile, ratios[0], ratios[1]);
        return videoProfile;
    }

    /**
     * 根据窗口的大小计算输出的帧大小
     */
    private void getTargetSize(int[] profile, float windowWidth, float windowHeight) {
        // profile[0] is the long side and profile[1] the short side; the long side is first
        // matched to the window height. Example: profile 1280x720 and window 1080x2340 give ratio
        // 1280/2340 ≈ 0.547 and width ≈ 590, which fits under 720, so the profile becomes 1280x590
        // with scale 0.547.
        float maxHeight = profile[1];
        float maxWidth = profile[0];
        float ratio = maxWidth / windowHeight;
        float width = ratio * windowWidth;
        int[] size;
        if (width <= maxHeight) {// 根据预览框的宽度计算宽高，需要的高度小于profile高度（最大高度）的时候不需要修正
            size = new int[]{(int) width, (int) maxWidth};
            scale = ratio;
        } else { // 根据预览框的高度计算宽高，这时候需要的宽度最大为profile的高度
            // Here the short side is capped at the profile height instead: window 1080x1500 first
            // gives width ≈ 922 > 720, so ratio becomes 720/1080 ≈ 0.667 and the profile becomes
            // 1000x720.
            ratio = maxHeight / windowWidth;
            size = new int[]{(int) maxHeight, (int) (windowHeight * ratio)};
            scale = ratio;
        }
        // Written back in place, long side first, so the cached videoProfile keeps the layout that
        // getProfile swaps by orientation.
        profile[0] = size[1];
        profile[1] = size[0];
        PluLog.error(">>>getWindowSize:" + windowWidth + "/" + windowHeight + " --- "
                + ScreenUtil.getInstance().getScreenWidth() + "/" + ScreenUtil.getInstance().getScreenHeight()
                + " --- " + size[0] + "/" + size[1]
                + " ---profile:" + profile[0] + "/" + profile[1]);
    }

    private void initAVStatusSchedule() {
        // A new executor is made only when none exists or the old one was shut down; destroy nulls
        // the field, so a later readiness event starts a fresh one.
        if (this.avStatusSchedule == null || this.avStatusSchedule.isShutdown()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (isStarted) {
                        // Counts bytes sent by the whole app uid, not just this stream; the
                        // difference from the previous tick is the per-second upload shown to the
                        // listener.
                        long txBytes = TrafficStats.getUidTxBytes(Process.myUid());
                        if (lastTxBytes == 0) {
                            lastTxBytes = txBytes;
                        } else {
                            long bytes = txBytes - lastTxBytes;
                            // formatFileSize follows the device locale; the Chinese unit words are
                            // swapped for KB and B, testing the kilobyte word first because it
                            // contains the byte word.
                            String value = Formatter.formatFileSize(context, bytes);
                            if (value.contains("千字节")) {
                                value = value.replace("千字节", "KB");
                            } else if (value.contains("字节")) {
                                value = value.replace("字节", "B");
                            }
                            lastTxBytes = txBytes;
                            mStreamAVOptions.avBytesPs = value;
                        }
                        // 丢帧结束10秒后复位
                        if (dropDuring > 0) {
                            long now = System.currentTimeMillis();
                            // Example: lastDrop 1000 with dropDuring 2000 is cleared on the first
                            // tick after 13000, i.e. 10 s after the last measured drop.
                            if (lastDrop + dropDuring + 10000 < now) {
                                dropDuring = 0;
                                lastDrop = 0;
                            }
                        }
                        // 丢帧持续超过3秒视为弱网
                        if (dropDuring > 3000) {
                            mStreamAVOptions.audioFps = 0;
                            mStreamAVOptions.videoFps = 4;
                        } else if (dropDuring == 0) {
                            mStreamAVOptions.audioFps = 1;
                            mStreamAVOptions.videoFps = 5;
                        }
                    } else if (mStreamAVOptions != null) {
                        mStreamAVOptions.avBytesPs = "0KB";
                        dropDuring = 0;
                        lastDrop = 0;
                    }

                    // The listener gets a status report every second, streaming or not.
                    if (mStreamingListener != null) {
                        mStreamingListener.notifyStreamAVStatus(mStreamAVOptions);
                    }
                }
            };
            // A single thread runs the ticks, the first at once and then one per second.
            this.avStatusSchedule = Executors.newScheduledThreadPool(1);
            this.avStatusSchedule.scheduleAtFixedRate(runnable, 0L, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * 推流图片
     */
    private void initImageSetting() {
        Bitmap bitmap = BitmapFactory
                .decodeFile(mStreamData.getAppFilePath() + Constant.WATER_MARK_PATH);
        // The watermark sits 20 dp from the right edge and 40 dp from the top; in landscape the
        // screen height serves as width. updateImage then turns both into output pixels.
        int screenWidthPx = mStreamData.isLandSpace() ? ScreenUtil.getInstance().getScreenHeight()
                : ScreenUtil.getInstance().getScreenWidth();
        int left = screenWidthPx - ScreenUtil.dpToPxWithContext(context, 20.0F) - bitmap.getWidth();
        updateImage("WATER_MARK", bitmap, left, ScreenUtil.dpToPxWithContext(context, 40.0F));
    }

    /**
     * 移除推流图片
     */
    private void removeImageSetting() {
        if (mPublisher != null) {
            // Only the stored watermark bitmap is removed; the publisher itself is not called.
            BitmapHelper.getInstance().remove("WATER_MARK");
        }
    }

    /**
     * 因为targetSize 会根据ratios做一次缩放 所以其他涉及分辨率的也需要相同策略
     */
    private int scale(float px) {
        // Truncates toward zero, e.g. 105 px at scale 0.547 becomes 57.
        return (int) (px * scale);
    }

    /**
     * 根据丢包率逐级调整编码码率
     */
    private void setEncoderBitrate(float lossRate) {
        // Steps a fraction of the publisher's key bitrate along 0.5 to 1.0: each evaluated call
        // with loss under 10% rises 0.1, loss of 10% or more below full rate falls straight to
        // 0.5, and at full rate loss of 20% or more drops to 0.5 while 10–20% drops to 0.7.
        if (!autoBitrate) {
            return;
        }
        if (mPublisher != null && isReady && isStarted) {
            int keyBitrate = mPublisher.getVideoKeyBitrate();
            // Below full rate only every sixth call is evaluated: after a change the tag is 1,
            // calls finding 1 to 5 just count up, and the call finding 6 proceeds. At full rate
            // each call is evaluated.
            if (riseBitrateTag % 6 != 0 && currentBitRatePercent != 1) {
                riseBitrateTag++;
                return;
            }
            riseBitrateTag = 1;
            // Exact float comparisons hold because the fraction is only ever assigned these same
            // float literals.
            if (currentBitRatePercent == 0.5F) {
                if (lossRate < 0.1F) {
                    currentBitRatePercent = 0.6F;
                }
            } else if (currentBitRatePercent == 0.6F) {
                if (lossRate >= 0.1F) {
                    currentBitRatePercent = 0.5F;
                } else {
                    currentBitRatePercent = 0.7F;
                }
            } else if (currentBitRatePercent == 0.7F) {
                if (lossRate >= 0.1F) {
                    currentBitRatePercent = 0.5F;
                } else {
                    currentBitRatePercent = 0.8F;
                }
            } else if (currentBitRatePercent == 0.8F) {
                if (lossRate >= 0.1F) {
                    currentBitRatePercent = 0.5F;
                } else {
                    currentBitRatePercent = 0.9F;
                }
            } else if (currentBitRatePercent == 0.9F) {
                if (lossRate >= 0.1F) {
                    currentBitRatePercent = 0.5F;
                } else {
                    currentBitRatePercent = 1.0F;
                }
            } else if (currentBitRatePercent == 1.0F) {
                if (lossRate >= 0.2F) {
                    currentBitRatePercent = 0.5F;
                } else if (lossRate >= 0.1F) {
                    currentBitRatePercent = 0.7F;
                }
            }
            Log.e(TAG, "改变码率: " + currentBitRatePercent);
            // Applied even when the fraction did not change; e.g. a key bitrate of 2000000 at 0.7
            // sets 1400000.
            mPublisher.setEncoderBitrate((int) (keyBitrate * currentBitRatePercent));
        }
    }

    @Override
    public boolean picMask(boolean isStart) {
        // Refused until the publisher exists and five frames have been captured.
        if (mPublisher == null || firstCapture < 0) {
            return false;
        }
        // The mute happens before the mask-content check, so a start request with no mask content
        // still mutes the microphone yet returns false.
        mute(isStart);
        if (mStreamData.getMaskContent() == null) {
            return false;
        }
        if (isStart) {
            // 避免在推图或者正在推图的时候还会重复进入这个分支
            if (isMaskMode != 0) {
                return false;
            }
            isMaskMode = 1; // 先把视频数据停掉
        } else {
            // Ending the mask goes back to passing captured frames straight to the encoder.
            isMaskMode = 0;
        }
        return true;
    }

    @Override
    public void handleMaskData(Bitmap bitmap, boolean isFree) {
        if (firstCapture < 0) {
            return;
        }
        // 编码图片
        if (mPublisher != null) {
            // The mask bitmap goes to the encoder directly, without the isMaskMode check that
            // handleCameraData applies.
            mPublisher.handleCameraData(bitmap);
        }
        if (isFree) {
            // 等编码到第一帧图片后再开始丢弃视频数据
            isMaskMode = 2;
        }
    }

    @Override
    public void initPreviewConfig(StreamSource streamSource,
            StreamAVOptions avOptions) {
        super.initPreviewConfig(streamSource, avOptions);
        mPublisher = new LivePublisher();
        int[] ratios = getProfileInit();
        mPublisher.setVideoMode(ratios[2]);
        // The profile is stored long side first, so landscape uses it as is and portrait swaps it;
        // e.g. 1280x590 becomes 590 wide and 1280 high with rotation flag 1.
        int width = mStreamData.isLandSpace() ? ratios[0] : ratios[1];
        int height = mStreamData.isLandSpace() ? ratios[1] : ratios[0];
        int ratio90 = mStreamData.isLandSpace() ? 0 : 1;

        // This streamer is the event sink, so publisher events come back to onEvent.
        int result = mPublisher.init(context, width, height, ratio90, SuningCaptureStreamer.this);
        Log.e(TAG, "mPublisher.init->" + result);
        startPreview();
        // 手动通知初始化完成 (531: EVENT_INITIALIZATION_FINISHED)
        Bundle bundle = new Bundle();
        // Sent through onEvent, this event sets isReady, starts the status task and starts any
        // publish that an earlier startStreaming deferred.
        bundle.putInt("event", 531);
        onEvent(bundle); // 暂不处理初始化失败情况
    }

    @Override
    public void enableBeautify(Boolean enable) {
    }

    @Override
    public void enableMixStream(boolean open, int delay) {
    }

    @Override
    public void getMixAudioFrame(byte[] data) {
    }

    @Override
    public void getMixAudioFrame(byte[] bytes, int nChannels, int bit, int sampleSize,
            int frameSize, int sampleRate,
            long ptsInMillis, int index) {
    }

    @Override
    public boolean startStreaming(StreamSource streamData) {
        // Before initialization this URL is not used; onEvent later publishes the URL from
        // mStreamData instead.
        if (mPublisher != null) {
            if (isReady) {
                mPublisher.startPublish(streamData.getStreamUrl());
            } else {
                waitInit = true;
            }
        }
        // Sets the upload baseline so the first status tick reports bytes sent since this call.
        lastTxBytes = TrafficStats.getUidTxBytes(Process.myUid());
        return super.startStreaming(streamData);
    }

    @Override
    public boolean stopStreaming() {
        waitInit = false;
        // The render thread stops first because its loop reads mImageReader, which is closed and
        // nulled just below.
        if (mImageRenderThread != null) {
            mImageRenderThread.joinThread();
            mImageRenderThread = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection.unregisterCallback(mediaProjectionCallback);
            mMediaProjection = null;
        }
        if (mBackThread != null) {
            mBackThread.quitSafely();
            mBackThread = null;
        }
        // Publishing stops after capture is torn down, and the stored watermark is dropped with
        // it.
        if (mPublisher != null) {
            removeImageSetting();
            mPublisher.stopPublish();
        }
        return super.stopStreaming();
    }

    @Override
    public void destroy() {
        super.destroy();
        waitInit = false;
        isMaskMode = 0;
        // Publishing is stopped again before release, covering a destroy that no stopStreaming
        // preceded.
        if (mPublisher != null) {
            mPublisher.stopPublish();
            mPublisher.release();
            mPublisher = null;
        }
        // shutdownNow ends the status ticks; nulling the field lets initAVStatusSchedule build a
        // new executor later.
        if (avStatusSchedule != null) {
            avStatusSchedule.shutdownNow();
            avStatusSchedule = null;
        }
        // 解除视图对推流器的引用
        if (mStreamData != null) {
            SuningStreamView streamView = (SuningStreamView) this.mStreamData.getStreamView();
            if (streamView != null) {
                streamView.setLivePublisher(null);
            }
        }


    }


    @Override
    public void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int resultCode,
            Intent data) {
        // A running render thread means capture is already set up, so repeat results are ignored
        // until stopStreaming clears it.
        if (mediaProjectionManager != null && mImageRenderThread == null) {
            mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            mMediaProjection.registerCallback(mediaProjectionCallback, getBackHandler());
            // Reader and virtual display use the orientation-adjusted output size from
            // getProfileArray.
            int[] ratios = getProfileArray();
            // With room for one image, the render thread has to close each image before the next
            // can be acquired.
            mImageReader = ImageReader
                    .newInstance(ratios[0], ratios[1], PixelFormat.RGBA_8888, 1);
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen-mirror",
                    ratios[0], ratios[1], 213,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(),
                    null, null);
            if (mVirtualDisplay == null) {
                Log.e(TAG, "mVirtualDisplay create failed.");
                throw new RuntimeException("mVirtualDisplay create failed.");
            }
            mImageRenderThread = new ImageRenderThread("image-render");
            mImageRenderThread.start();
        }


    }

    @Override
    public boolean updateImage(String bizId, Bitmap bitmap, int... point) {
        if (mPublisher == null || firstCapture < 0) {
            return false;
        }

        // Exactly two coordinates, x then y, are required.
        if (point == null || point.length != 2) {
            return false;
        }

        // Only the watermark id is handled; any other id returns false.
        if ("WATER_MARK".equals(bizId)) {
            // 数据保存到控制层
            point[0] = scale(point[0]);
            point[1] = scale(point[1]);
            // A null bitmap still returns true after the point is scaled, but nothing is stored.
            if (null != bitmap) {
                // An immutable ARGB_8888 copy is made, then scaled by the same factor as the
                // point, leaving the caller's bitmap unchanged.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                // 缩放
                bitmap = BitmapHelper
                        .scaleBitmap(bitmap, scale(bitmap.getWidth()), scale(bitmap.getHeight()));
                BitmapHelper.getInstance().put(bizId, bitmap);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean switchFilterType(FilterConfig filterConfig, boolean isChange) {
        return false;
    }

    @Override
    public boolean turnLight(boolean open) {
        return false;
    }

    @Override
    public boolean switchFaceEffect(FilterConfig filterConfig) {
        return false;
    }

    @Override
    public void setYYFilterParams(int filterType, int value) {
    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }

    @Override
    public boolean isBackground() {
        return isBack;
    }

    @Override
    public boolean background(boolean isBack, LzStreamView streamView) {
        return true;
    }

    @Override
    public boolean mute(boolean mute) {
        if (mPublisher == null) {
            return false;
        }
        mPublisher.setMicrophoneMute(mute);
        return true;
    }

    @Override
    public boolean mirror(boolean switchCam) {
        return false;
    }

    @Override
    public boolean mirror(boolean mirrorEncoder, int mirrorType) {
        return false;
    }

    @Override
    public boolean switchCamera() {
        return false;
    }

    @Override
    public void stopAudioRecord(boolean stopAudio) {
    }

    @Override
    public void updateF2BParam(int type, float value) {
    }

    @Override
    public int[] getProfile() {
        // Returns a fresh two-element array so callers cannot alter the cached profile; landscape
        // keeps long side first and portrait swaps, e.g. 1280x590 gives {1280, 590} or {590,
        // 1280}.
        int[] videoProfile = getProfileInit();
        // 根据横竖屏切换profile
        int[] size = new int[2];
        if (mStreamData.isLandSpace()) {
            size[0] = videoProfile[0];
            size[1] = videoProfile[1];
        } else {
            size[0] = videoProfile[1];
            size[1] = videoProfile[0];
        }
        return size;
    }

    @Override
    public int[] getProfileArray() {
        return getProfile();
    }

    @Override
    public void addFilter(String filter) {
    }

    @Override
    public void removeFilter() {
    }

    @Override
    public void changeEncoderSize(int encoderWidth, int encoderHeight) {
    }

    @Override
    public void recoverEncoderSize() {
    }

    @Override
    public void startScreenCapturePush(MediaProjectionManager mediaProjectionManager,
            int resultCode, Intent screenCaptureIntent) {
    }

    @Override
    public void stopScreenCapturePush() {
    }

    @Override
    public void handleCameraData(Bitmap bitmap) {
        // Capped at 20 so the counter stops growing once the five-frame warm-up is over.
        firstCapture = firstCapture < 20 ? firstCapture + 1 : firstCapture;
        if (bitmap != null) {
            PluLog.error(">>>handleCameraData orgin ---- width:" + bitmap.getWidth() + " height:"
                    + bitmap.getHeight());
        }
        // 把视频图像传递到编码层
        if (mPublisher != null && isMaskMode != 1) {
            mPublisher.handleCameraData(isMaskMode != 0 ? null : bitmap);

        }
    }

    @Override
    public int sendSei(String peripheralId) {
        return 0;
    }

    @Override
    public List<String> getFilterResourcePath(String bizType) {
        return null;
    }

    @Override
    public void pushYUVFrame(byte[] yuvData, int width, int height, int rotation, int mirror,
            float frameRate, float brightness, float contrast, float saturation) {

    }

    @Override
    public void stopPushYUVFrame() {

    }

    @Override
    public void pushYUVFrame(byte[] yData, byte[] uData, byte[] vData, int yStride, int uStride,
            int vStride, int width, int height, int rotation) {

    }

    @Override
    public void setLossRateCountTime(int second) {

    }

    @Override
    public void enableAutoBitrate(Boolean enable) {
        autoBitrate = enable;
    }

    @Override
    public void onEvent(Bundle bundle) {
        // Absent arguments read as -1.
        int event = bundle.getInt("event");
        int arg1 = -1;
        int arg2 = -1;

        if (bundle.containsKey("arg1")) {
            arg1 = bundle.getInt("arg1");
        }
        if (bundle.containsKey("arg2")) {
            arg2 = bundle.getInt("arg2");
        }

        // Stays null unless a start, stop, error or initialization case sets it, and only then is
        // the listener told below.
        StreamState streamState = null;
        switch (event) {
            // EVENT_START_PUBLISH_RESULT
            case 513: {
                Log.e(TAG, ">>>EVENT_START_PUBLISH_RESULT: "
                        + " EVENT_ARG1:" + arg1);
                // arg1 of 0 marks success; beginTime is set only on the first successful start,
                // and the custom-render frame clock restarts.
                if (arg1 == 0) {
                    isStarted = true;
                    streamState = StreamState.STREAMING;
                    firstTimestamp = -1L;
                    if (mStreamAVOptions != null && mStreamAVOptions.beginTime == 0) {
                        mStreamAVOptions.beginTime = System.currentTimeMillis();
                    }
                }
                break;
            }
            // EVENT_STOP_PUBLISH_RESULT
            case 515: {
                Log.e(TAG, ">>>EVENT_STOP_PUBLISH_RESULT: "
                        + " EVENT_ARG1:" + arg1);
                if (arg1 == 0) {
                    isStarted = false;
                    streamState = StreamState.DISCONNECTED;
                }
                break;
            }
            // EVENT_PUBLISH_ERROR
            case 514: {
                Log.e(TAG, ">>>EVENT_PUBLISH_ERROR: "
                        + " EVENT_ARG1:" + arg1 + " EVENT_ARG2:" + arg2);
                // A publish error moves the listener to RECONNECT whatever its arguments.
                isStarted = false;
                streamState = StreamState.RECONNECT;
                break;
            }
            // EVENT_INITIALIZATION_FINISHED
            case 531:
                Log.e(TAG, ">>>EVENT_INITIALIZATION_FINISHED");
                isReady = true;
                initAVStatusSchedule();
                streamState = StreamState.READY;
                // Publishes the URL from mStreamData when startStreaming came before readiness;
                // waitInit is not cleared here but by stopStreaming and destroy.
                if (waitInit && mPublisher != null) {
                    mPublisher.startPublish(mStreamData.getStreamUrl());
                }
                break;

            // EVENT_RECONNECT_SERVER
            case 527:
                Log.e(TAG, "EVENT_PUBLISH_ERROR:  EVENT_RECONNECT_SERVER~~~~~");
                break;

            // 其他状态信息只打印日志
            case 516:
            case 517:
            case 518:
            case 519:
            case 520:
            case 521:
            case 524:
            case 525:
            case 529:
            case 530:
            case 532:
            case 534:
            case 535:
            case 536:
            case 537:
            case 538: {
                Log.e(TAG, "EVENT_STREAM_INFO---" + " type: " + event + " EVENT_ARG1:" + arg1
                        + " EVENT_ARG2:" + arg2);
                break;
            }
            // 丢帧回调
            case 543: {
                // The first callback opens a period at now; later ones measure time since that
                // start, but dropDuring only grows in steps over 200 ms. Example: drops at 0,
                // 1000, 1150 and 1300 ms give 1000, still 1000, then 1300.
                long now = System.currentTimeMillis();
                if (dropDuring == 0 && lastDrop == 0) {
                    Log.e(TAG, ">>>WEAK_NET---CALLBACK_DROP ~~~~~~ START ~~~~~" + now);
                    lastDrop = now;
                } else {
                    long during = now - lastDrop;
                    if (dropDuring == 0 || during - dropDuring > 200) {
                        dropDuring = during;
                    }
                }
                break;
            }
            //自定义渲染 获取视频数据
            case 542: {
                Log.e(TAG, ">>>EVENT_CALLBACK_MEDIADATA---frame:" + bundle.containsKey("frame"));
                if (bundle.containsKey("frame")) {
                    byte[] data = bundle.getByteArray("frame");
                    long now = System.currentTimeMillis();
                    // Timestamps are millis since the first frame after the last successful
                    // publish start, and the frame is labelled with the current profile size.
                    if (firstTimestamp < 0) {
                        firstTimestamp = now;
                    }
                    if (mStreamingListener != null) {
                        int[] profiles = getProfile();
                        mStreamingListener
                                .onTextureCustomProcess(
                                        new CustomVideoSource(data, profiles[0], profiles[1],
                                                0,
                                                0, now - firstTimestamp));
                    }


                }
                break;

            }
            default:
                break;
        }

        if (mStreamingListener != null && streamState != null) {
            Log.e(TAG, ">>>SuipaiStreaming---onStreamingStateChanged: " + streamState + "  d1:" + bundle);
            mStreamingListener.onStateChanged(streamState, mStreamAVOptions);
        }
    }

    /**
     * Screen-capture resources, created together by onScreenCaptureResult and released and nulled
     * by stopStreaming.
     */
    private ImageReader mImageReader = null;
    private VirtualDisplay mVirtualDisplay = null;
    private HandlerThread mBackThread = null;
    private MediaProjection mMediaProjection = null;
    private ImageRenderThread mImageRenderThread = null;

    /**
     * Registered in onScreenCaptureResult and unregistered in stopStreaming; the stop notice is
     * ignored.
     */
    private MediaProjection.Callback mediaProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
        }
    };

    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            return null;
        }

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // x and y use separate factors, so the aspect ratio may change; e.g. 592x1280 to 590x1280
        // scales x by about 0.997 and y by 1. The source bitmap is left as is.
        matrix.postScale(newWidth / (float) width, newHeight / (float) height);
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

        return bm;
    }

    private class ImageRenderThread extends Thread {
        /**
         * Cleared by joinThread and checked once per loop pass.
         */
        private volatile boolean keepAlive = true;

        public ImageRenderThread(String name) {
            super(name);
        }

        /**
         * The interrupt wakes the 50 ms sleep so the loop ends quickly; the caller then waits
         * until the thread has died, retrying join if it is itself interrupted.
         */
        public void joinThread() {
            keepAlive = false;
            interrupt();
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            Bitmap desBitmap = null;
            try {
                while (keepAlive) {
                    // Gives null when no new frame has arrived, and that case still calls
                    // handleCameraData with null.
                    Image image = mImageReader.acquireNextImage();
                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        if (planes.length > 0) {
                            int width = image.getWidth();
                            int height = image.getHeight();

                            Image.Plane plane = planes[0];
                            ByteBuffer buffer = plane.getBuffer();
                            //每个像素的间距
                            int pixelStride = plane.getPixelStride();
                            //总的间距
                            int rowStride = plane.getRowStride();
                            // Rows can be longer than width pixels; e.g. width 590, pixel stride 4
                            // and row stride 2368 leave 8 bytes, so the bitmap is 592 wide and
                            // copyPixelsFromBuffer matches the buffer's row layout.
                            int rowPadding = rowStride - pixelStride * width;
                            // Allocated on the first frame and refilled for every later one.
                            if (desBitmap == null) {
                                desBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                            }
                            desBitmap.copyPixelsFromBuffer(buffer);


                            int[] profiles = getProfileArray();
                            // Scaling yields a separate bitmap per frame, so the reused buffer
                            // bitmap itself is not handed to the publisher.
                            Bitmap scaleBitmap = scaleBitmap(desBitmap, profiles[0], profiles[1]);
                            handleCameraData(scaleBitmap);
                        } else {
                            handleCameraData(null);
                        }

                        // The reader holds a single image, so this close frees room for the next
                        // acquire.
                        image.close();
                    } else {
                        handleCameraData(null);
                    }
                    // Polls at most about 20 times a second.
                    Thread.sleep(50);
                }

                // Reached when keepAlive goes false between passes without an exception.
                if (desBitmap != null) {
                    desBitmap.recycle();
                }
            } catch (Exception e) {
                // An interrupt during the sleep, or any other exception, ends the loop here.
                e.printStackTrace();
            }
        }
    }
}
