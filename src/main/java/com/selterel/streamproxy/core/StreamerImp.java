/*
 * Base streamer that holds the listener, the configuration and the lifecycle flags shared by
 * concrete streamers. initPreviewConfig only stores the source and options. The flag methods flip
 * booleans and leave all real work to subclasses.
 */
package com.selterel.streamproxy.core;

import com.selterel.streamproxy.config.BeautyType;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.data.StreamSource;

public abstract class StreamerImp implements IStreamer {
    protected StreamListener mStreamingListener;
    protected StreamSource mStreamData;
    protected StreamAVOptions mStreamAVOptions;

    /**
     * These flags start false and are reset by destroy; isBack is never reset here.
     */
    protected boolean isReady = false;
    protected boolean isPreview = false;
    protected boolean isStarted = false;
    protected boolean isPaused = false;
    protected boolean isBack = false;

    /**
     * Starts at the closed filter type; getFilterType reports it until a subclass changes it.
     */
    protected BeautyType filter = BeautyType.TYPE_FILTER_CLOSE;

    public static final String TAG = "StreamerImp";

    @Override
    public void destroy() {
        isReady = false;
        isPaused = false;
        isStarted = false;
        isPreview = false;
    }

    @Override
    public BeautyType getFilterType() {
        return filter;
    }

    @Override
    public void initPreviewConfig(StreamSource streamData, StreamAVOptions options) {
        mStreamData = streamData;
        mStreamAVOptions = options;
    }

    @Override
    public boolean isReady() {
        return isReady && !isPaused;
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void pause() {
        isPaused = true;
        isReady = false;
    }

    @Override
    public void resume() {
        isPaused = false;
    }

    @Override
    public void setStreamListener(StreamListener listener) {
        mStreamingListener = listener;
    }

    @Override
    public boolean startPreview() {
        isPreview = true;
        return true;
    }

    @Override
    public boolean stopPreview() {
        // The flag is cleared first, so this always returns false.
        isPreview = false;
        return isPreview;
    }

    @Override
    public boolean stopStreaming() {
        isStarted = false;
        return true;
    }

    @Override
    public boolean pushBlack(boolean isPush) {
        return false;
    }

    /**
     * The argument is ignored and isStarted is not set; the call always returns true.
     */
    @Override
    public boolean startStreaming(StreamSource streamData) {
        return true;
    }
}
