/*
 * Declares what a camera pusher offers: live-API start and stop, the preview and streaming
 * lifecycle, camera, light and mirror control, filters and face effects, screen capture, raw YUV
 * and mixed-audio frame input, and link-mic management. In CameraPusher, the implementation shown,
 * link-mic methods do nothing until initLinkMic has run, and the listener wrapper applies mute
 * again after a reconnect.
 */
package com.mivaro.live.pusher.camera_pusher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;

import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.linkmic.ILinkMic;
import com.selterel.streamproxy.linkmic.LinkMicCallback;
import com.selterel.streamproxy.linkmic.LinkMicLayout;
import com.selterel.streamproxy.linkmic.LinkMicProfile;
import com.selterel.streamproxy.stream.ComStreamListener;
import com.selterel.streamproxy.stream.LzStreamProxy;
import com.selterel.streamproxy.widget.LzStreamView;
import com.mivaro.live.pusher.entity.LiveApiEntity;

import java.util.List;

public interface ICameraPusher {

    /**
     * CameraPusher forwards this to the stream's API proxy and ignores the call when there is
     * none.
     */
    void startLiveApi(LiveApiEntity liveApiContent, Object apiResponse);

    boolean isApiStarted();

    void stopLiveApi(int orientation, LiveApiEntity liveApiContent, Object apiResponse);

    void initPreviewConfig(StreamSource streamSource);

    void destroy();

    boolean background(boolean bBackground, LzStreamView cameraPreivew);

    void startStreaming(String url);

    void pause();

    void resume();

    boolean switchCamera();

    /**
     * In CameraPusher, asking to turn the light on with the front camera returns false.
     */
    boolean turnLight(boolean isOpen);

    boolean mirror(boolean mirror);

    /**
     * While linking, CameraPusher mutes the link-mic audio and returns true without asking the
     * stream.
     */
    boolean mute(boolean mute);

    boolean picMask(boolean isPic);

    void addFilter(String filterType);

    void removeFilter();

    void updateF2BParam(int type, float value);

    boolean updateImage(String type, Bitmap bmp, int... pos);

    void enableMixStream(boolean enable, int streamId);

    /**
     * In CameraPusher, -1 means no stream was available to send the message.
     */
    int sendSei(String msg);

    boolean switchFilterType(FilterConfig type, boolean pauseAudioRecord);

    boolean isFilterOpen();

    List<String> getFilterResourcePath(String filename);

    boolean switchFaceEffect(FilterConfig faceCof);

    BeautyType getCameraFilter();

    void stopStreaming();

    void startPreview();

    void stopPreview();

    void changeEncoderSize(int width,int height);

    boolean startPreviewWithPermCheck(Activity context);

    void setYYFilterParams(int shape, int whitening);

    boolean isFrontCamera();

    //联麦
    void initLinkMic(Context context, LinkMicLayout localView, LinkMicCallback linkMicCallback);

    void addLinkUsers(List<LinkMicProfile.User> users);

    void removeLinkUsers(String... users);

    ILinkMic getLinkMic();

    /**
     * When leaving, CameraPusher uses the profile's channel name and does nothing if that name is
     * empty.
     */
    void switchLinkMic(boolean isSwitchOn, LinkMicProfile LinkMicProfile);

    boolean isLinking();

    /**
     * Passing null drops event forwarding but keeps mute restore and the link-mic texture hand-off
     * working.
     */
    void setStreamListener(ComStreamListener listener);

    boolean isHardCodec();

    void stopAudioRecord(boolean releaseAudio);

    /**
     * Releases the link-mic and forgets it so initLinkMic can create a fresh one, whereas destroy
     * releases it but keeps the reference.
     */
    void releaseLinkMic();

    void sendStreamStatusLog(int type, StreamAVOptions s);

    void setLossRateCountTime(int time);

    void enableAutoBitrate(Boolean autoBitrate);

    void enableBeautify(Boolean beautify);

    void streamProxy(LzStreamProxy lzStreamProxy);

    void startScreenCapturePush(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data);

    void stopScreenCapturePush();

    void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int i, Intent mediaIntent);

    boolean isRecordStarted();

    void recoverEncoderSize();

    boolean mirror(boolean mirror, int mirrorType);

    boolean pushBlack(boolean b);

    void pushYUVFrame(byte[] data, int format, int width, int height, int rotation,float cursorRx, float cursorRy,float reSizeRatioX, float reSizeRatioY);

    void pushYUVFrame(byte[] y, byte[] u, byte[] v, int width, int height, int yStride, int uStride, int vStride, int yuvFormat);

    void stopPushYUVFrame();

    void getMixAudioFrame(byte[] audioData, int bandNum, int offset, int audioType, int sampleRate, int chanelNum, long pts,int timegap);

    void getMixAudioFrame(byte[] audioData);
}
