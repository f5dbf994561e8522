/*
 * Defines the contract that every streaming backend implements: initPreviewConfig hands over the
 * source and audio/video options, the preview and push calls start and stop the pipeline, and the
 * remaining calls adjust the running session. That adjustment covers the camera, mirroring, mute,
 * filters, audio mixing, pushing raw YUV frames, encoder size and screen capture. Events flow back
 * through the StreamListener given to setStreamListener. StreamerImp provides the shared lifecycle
 * flags and default answers, and concrete streamers extend it.
 */
package com.selterel.streamproxy.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;

import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.widget.LzStreamView;

import java.util.List;

/**
 * Implemented by StreamerImp, which answers the state queries from its own flags and leaves device
 * and encoder work to subclasses.
 */
public interface IStreamer {
    /**
     * 初始化预览配置
     *
     * @see StreamSource
     */
    void initPreviewConfig(StreamSource streamData, StreamAVOptions avOptions);

    /**
     * 开启预览
     */
    boolean startPreview();

    /**
     * 停止预览
     */
    boolean stopPreview();

    /**
     * 切换前后置
     */
    boolean switchCamera();

    /**
     * 闪光灯开关，true为开，false为关
     */
    boolean turnLight(boolean isOnOff);

    /**
     * 开始推流
     */
    boolean startStreaming(StreamSource streamData);

    /**
     * 停止推流
     */
    boolean stopStreaming();

    /**
     * 重新开始推流
     */
    void resume();

    /**
     * Pause for pushing streams
     */
    void pause();

    /**
     * 是否为前置摄像头
     */
    boolean isFrontCamera();

    /**
     * In StreamerImp this is true only while the ready flag is set and no pause is pending.
     * Because pause clears the ready flag and resume clears only the pause flag, a pause followed
     * by resume still reports false until a subclass sets ready again.
     */
    boolean isReady();

    /**
     * StreamerImp clears this in stopStreaming and destroy.
     */
    boolean isStarted();

    /**
     * 进入后台状态
     */
    boolean background(boolean isBack, LzStreamView streamView);

    /**
     * 是否处于后台
     */
    boolean isBackground();

    /**
     * 镜像
     */
    boolean mirror(boolean isOpen);

    /**
     * 设置镜像
     *
     * @param mode 镜像模式
     */
    boolean mirror(boolean isOpen, int mode);

    /**
     * 静音
     */
    boolean mute(boolean isMute);

    /**
     * 推送黑帧
     */
    boolean pushBlack(boolean isPush);

    /**
     * 设置推流事件监听
     */
    void setStreamListener(StreamListener listener);

    /**
     * 切换人脸特效
     */
    boolean switchFaceEffect(FilterConfig filterConfig);

    /**
     * 添加滤镜
     */
    void addFilter(String resId);

    /**
     * 移除滤镜
     */
    void removeFilter();

    /**
     * 设置遮罩
     */
    boolean picMask(boolean isHidden);

    /**
     * 切换滤镜类型
     */
    boolean switchFilterType(FilterConfig filterConfig, boolean isSwitchIndex);

    /**
     * 获取当前滤镜的类型
     */
    BeautyType getFilterType();

    /**
     * The argument is a boxed Boolean, so a caller can pass null; how null is treated is left to
     * the implementation.
     */
    void enableBeautify(Boolean enable);

    void enableAutoBitrate(Boolean enable);

    /**
     * The counting time for the packet loss rate is given in seconds.
     */
    void setLossRateCountTime(int seconds);

    /**
     * Sets a single float parameter chosen by an integer key.
     */
    void updateF2BParam(int key, float value);

    void setYYFilterParams(int key, int value);

    void enableMixStream(boolean enable, int streamType);

    void getMixAudioFrame(byte[] data);

    /**
     * Unlike the single-argument overload, this one carries the PCM layout with the buffer: byte
     * length, sample rate, channel count, bit depth, a start time and a buffer flag.
     */
    void getMixAudioFrame(byte[] data, int byteLen, int leftCurrentMs, int samplerate, int channel, int depth, long startTime, int bufferFlag);

    void stopAudioRecord(boolean record);

    List<String> getFilterResourcePath(String resPath);

    /**
     * 发送SEI
     */
    int sendSei(String sei);

    /**
     * push YUV frame
     *
     * @param yuvData yuv data
     * @param width   image width
     * @param height  image height
     * @param timeStamp
     * @param bufType buf type
     * @param scale   scale rate
     * @param xRate   X rate
     * @param yRate   Y rate
     */
    void pushYUVFrame(byte[] yuvData, int width, int height, int timeStamp, int bufType, float scale, float xRate, float yRate, float test);

    /**
     * Planar form of pushYUVFrame: Y, U and V arrive in separate arrays, each with its own stride,
     * instead of one packed buffer.
     */
    void pushYUVFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride, int uStride, int vStride, int timeStamp);
    /**
     * 更新图片
     */
    boolean updateImage(String sdkUrl, Bitmap logoImg, int... id);

    void stopPushYUVFrame();

    void changeEncoderSize(int width, int height);

    /**
     * Undoes an earlier changeEncoderSize.
     */
    void recoverEncoderSize();

    int[] getProfile();

    /**
     * The MediaProjectionManager and result Intent are the ones Android returns from the
     * screen-capture permission request.
     */
    void startScreenCapturePush(MediaProjectionManager mediaProjectionManager,int requestCode, Intent resultData);

    void stopScreenCapturePush();

    void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager,int resultCode, Intent data);

    /**
     * StreamerImp's version resets the ready, paused, started and preview flags but leaves isBack
     * and the filter type as they were.
     */
    void destroy();
}
