/*
 * Callbacks that a streamer raises toward its owner: status and state changes carrying
 * StreamAVOptions, the packet loss rate, and per-frame hooks for either a byte buffer or a GL
 * texture with its transform matrix. onTextureCustomProcess takes a CustomVideoSource and returns
 * one.
 */
package com.selterel.streamproxy.core;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.data.StreamAVOptions;

public interface StreamListener {
    void notifyStreamAVStatus(StreamAVOptions streamAVOptions);

    void onStateChanged(StreamState streamState, StreamAVOptions streamAVOptions);

    void onPacketLossRate(float rate);

    CustomVideoSource onTextureCustomProcess(CustomVideoSource videoSource);

    void onVideoFrame(byte[] data, int width, int height, int format);

    void onVideoFrame(int texId, int width, int height, float[] transform);
}
