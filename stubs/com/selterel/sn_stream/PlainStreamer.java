/*
 * Stand-in for the live-streaming engine's streamer (see PlainStreamFactory): preview and streaming
 * only change its state, which it reports to the listener as the engine would (READY when the
 * preview starts, STREAMING and DISCONNECTED around a stream); camera, light, mirror, mute and
 * filters are remembered; frames, SEI and screen capture go nowhere.
 */
package com.selterel.sn_stream;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;

import com.selterel.streamproxy.config.FilterConfig;
import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.core.StreamerImp;
import com.selterel.streamproxy.data.StreamSource;
import com.selterel.streamproxy.widget.LzStreamView;

import java.util.ArrayList;
import java.util.List;

public class PlainStreamer extends StreamerImp {

    private boolean frontCamera = true;
    private boolean light;
    private boolean mirrored;
    private boolean muted;
    private String filterResource;

    private void report(StreamState state) {
        if (mStreamingListener != null) {
            mStreamingListener.onStateChanged(state, mStreamAVOptions);
        }
    }

    @Override
    public boolean startPreview() {
        super.startPreview();
        isReady = true;
        report(StreamState.READY);
        return true;
    }

    @Override
    public boolean startStreaming(StreamSource streamData) {
        mStreamData = streamData;
        isStarted = true;
        report(StreamState.STREAMING);
        return true;
    }

    @Override
    public boolean stopStreaming() {
        super.stopStreaming();
        report(StreamState.DISCONNECTED);
        return true;
    }

    @Override
    public boolean switchCamera() {
        frontCamera = !frontCamera;
        return true;
    }

    @Override
    public boolean turnLight(boolean isOnOff) {
        light = isOnOff;
        return true;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public boolean background(boolean isBack, LzStreamView streamView) {
        this.isBack = isBack;
        return true;
    }

    @Override
    public boolean isBackground() {
        return isBack;
    }

    @Override
    public boolean mirror(boolean isOpen) {
        mirrored = isOpen;
        return true;
    }

    @Override
    public boolean mirror(boolean isOpen, int mode) {
        return mirror(isOpen);
    }

    @Override
    public boolean mute(boolean isMute) {
        muted = isMute;
        return true;
    }

    @Override
    public boolean switchFaceEffect(FilterConfig filterConfig) {
        return false;
    }

    @Override
    public void addFilter(String resId) {
        filterResource = resId;
    }

    @Override
    public void removeFilter() {
        filterResource = null;
    }

    @Override
    public boolean picMask(boolean isHidden) {
        return false;
    }

    @Override
    public boolean switchFilterType(FilterConfig filterConfig, boolean isSwitchIndex) {
        return false;
    }

    @Override
    public void enableBeautify(Boolean enable) {
    }

    @Override
    public void enableAutoBitrate(Boolean enable) {
    }

    @Override
    public void setLossRateCountTime(int seconds) {
    }

    @Override
    public void updateF2BParam(int key, float value) {
    }

    @Override
    public void setYYFilterParams(int key, int value) {
    }

    @Override
    public void enableMixStream(boolean enable, int streamType) {
    }

    @Override
    public void getMixAudioFrame(byte[] data) {
    }

    @Override
    public void getMixAudioFrame(byte[] data, int byteLen, int leftCurrentMs, int samplerate, int channel, int depth,
                                 long startTime, int bufferFlag) {
    }

    @Override
    public void stopAudioRecord(boolean record) {
    }

    @Override
    public List<String> getFilterResourcePath(String resPath) {
        return new ArrayList<String>();
    }

    @Override
    public int sendSei(String sei) {
        return -1;
    }

    @Override
    public void pushYUVFrame(byte[] yuvData, int width, int height, int timeStamp, int bufType, float scale,
                             float xRate, float yRate, float test) {
    }

    @Override
    public void pushYUVFrame(byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride,
                             int uStride, int vStride, int timeStamp) {
    }

    @Override
    public boolean updateImage(String sdkUrl, Bitmap logoImg, int... id) {
        return false;
    }

    @Override
    public void stopPushYUVFrame() {
    }

    @Override
    public void changeEncoderSize(int width, int height) {
    }

    @Override
    public void recoverEncoderSize() {
    }

    @Override
    public int[] getProfile() {
        return new int[0];
    }

    @Override
    public void startScreenCapturePush(MediaProjectionManager mediaProjectionManager, int requestCode, Intent resultData) {
    }

    @Override
    public void stopScreenCapturePush() {
    }

    @Override
    public void onScreenCaptureResult(MediaProjectionManager mediaProjectionManager, int resultCode, Intent data) {
    }
}
