/*
 * Receives stream events: packet loss rate, state changes and audio/video status as
 * StreamAVOptions, plus video frames, either as a byte buffer with a format or as a texture with a
 * transform matrix.
 */
package com.selterel.streamproxy.stream;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;

public interface ComStreamListener {
    void onPacketLossRate(float lossRate);
    void onStateChanged(StreamState state, StreamAVOptions streamParams);
    void notifyStreamAVStatus(StreamAVOptions streamParams);

    void onVideoFrame(byte[] data, int width, int height, int format);
    void onVideoFrame(int texture, int width, int height, float[] mtx);
}
