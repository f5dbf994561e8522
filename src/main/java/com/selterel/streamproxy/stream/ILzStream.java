/*
 * Declares the control surface for a live push stream, covering preview and push lifecycle, camera
 * and light, beauty and filter effects, audio mixing, screen capture, raw YUV input and SEI
 * messages. Setup is expected in order: initPreviewConfig builds the underlying streamer,
 * streamProxy supplies the preload, reconnect, weak-network and push-API helpers that the
 * get...Proxy methods return, and setStreamListener receives the callbacks. LzStream implements it
 * by forwarding each call to an IStreamer.
 */
package com.selterel.streamproxy.stream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;

import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.stream.api.IStreamPushApi;
import com.selterel.streamproxy.stream.preLoad.IPreLoadManager;
import com.selterel.streamproxy.stream.reconnect.IReconnectManager;
import com.selterel.streamproxy.stream.weaknet.IWeakNetManager;
import com.selterel.streamproxy.widget.LzStreamView;

import java.util.List;

public interface ILzStream {
    void updateF2BParam(int level, float value);
    void addFilter(String fitlterPath);
    void removeFilter();
    List<String> getFilterResourcePath(String prefixFlag);

    /**
     * Returns whether the image was applied; in LzStream it is also false when no streamer exists
     * yet.
     */
    boolean updateImage(String tag, Bitmap bitmap, int... pos);

    void startStreaming(String pushUrl);
    void stopStreaming();
    void changeEncoderSize(int width, int height);
    void recoverEncoderSize();

    boolean isStarted();
    boolean isReady();
    boolean mirror(boolean mirror);
    void enableMixStream(boolean enable, int position);
    void getMixAudioFrame(byte[] data, int audioSampleRate, int audioChannel, int audioFormat, int position, int size, long time, int length);
    void getMixAudioFrame(byte[] data);
    boolean isFrontCamera();
    boolean turnLight(boolean turnOn);
    void stopAudioRecord(boolean stop);
    void enableAutoBitrate(Boolean enable);
    void enableBeautify(Boolean enable);
    boolean pushBlack(boolean isStart);
    boolean switchCamera();
    boolean switchFaceEffect(FilterConfig entity);
    boolean switchFilterType(FilterConfig entity, boolean forceUpdate);
    BeautyType getFilterType();

    boolean mirror(boolean mirror, int type);

    /**
     * Must run before preview or push calls; LzStream wraps any setup failure in a
     * RuntimeException.
     */
    void initPreviewConfig(StreamSource streamData) throws RuntimeException;
    void setStreamListener(LzStreamListener listener);
    void destroy();
    void pause();
    void resume();
    /**
     * Throws when given null; each call creates all four helpers again from the proxy.
     */
    void streamProxy(LzStreamProxy streamProxy) throws RuntimeException;
    IPreLoadManager getPreLoadProxy();
    IReconnectManager getReconnectProxy();
    IWeakNetManager getWeakNetProxy();
    IStreamPushApi getStreamApiProxy();
    StreamSource getStreamSource();
    /**
     * LzStream returns null here when no streamer has been created.
     */
    int[] getProfile();
    void startPreview();
    void setLossRateCountTime(int timeS);
    void stopPreview();
    boolean background(boolean bg, LzStreamView streamView);
    boolean picMask(boolean bg);
    void setYYFilterParams(int index, int yyEffect);
    boolean isBackground();


    /**
     * @return true代表已请求权限，false代表无权限，可另作处理
     */
    boolean startPreviewWithPermCheck(Activity activity);

    /**
     * screen capture
     */
    void onScreenCaptureResult(MediaProjectionManager mMediaProjectionManager, int requestCode, Intent intent);

    /**
     * 开始录屏推流
     */
    void startScreenCapturePush(MediaProjectionManager mMediaProjectionManager, int requestCode, Intent intent);


    /**
     * 停止录屏推流
     */
    void stopScreenCapturePush();

    /**
     * Takes one packed buffer with a row padding and a crop scale and offset, while the overload
     * below takes separate Y, U and V planes with per-plane pixel strides and a rotation.
     */
    void pushYUVFrame(byte[] data, int width, int height, int pixelStride, int rowPadding, float cropScaleWidth, float cropScaleHeight, float cropImageX, float cropImageY);
    void pushYUVFrame(byte[] data, byte[] dataU, byte[] dataV, int width, int height, int pixelStride, int pixelStrideU, int pixelStrideV, int rotateRadio);
    void stopPushYUVFrame();

    /**
     * LzStream returns -1 when no streamer exists, otherwise whatever the streamer returns.
     */
    int sendSei(String msg);
}
