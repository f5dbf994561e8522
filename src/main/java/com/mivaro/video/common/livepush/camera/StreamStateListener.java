package com.mivaro.video.common.livepush.camera;

import com.selterel.streamproxy.config.StreamState;
import com.selterel.streamproxy.data.StreamAVOptions;
import com.selterel.streamproxy.stream.ComStreamListener;

/**
 * des
 * 这个Listener是对ComStreamListener的进一步封装
 */

abstract public class StreamStateListener implements ComStreamListener {

    /**
     * 音视频状态改变通知
     *
     * @param avStatusOptions strm capture av options
     * @see StreamAVOptions
     */
    @Override
    abstract public void notifyStreamAVStatus(StreamAVOptions avStatusOptions);

    /**
     * 状态改变通知
     *
     * @param state          流状态
     * @param avStatusOptions 音视频状态
     * @see StreamState
     */
    @Override
    abstract public void onStateChanged(StreamState state, StreamAVOptions avStatusOptions);


    /**
     * 帧数据回调
     */
    @Override
    abstract public void onVideoFrame(byte[] bytes, int pts, int channels, int sr);

    /**
     * 视频帧纹理回调
     */
    @Override
    abstract public void onVideoFrame(int texId, int width, int height, float[] textureMatrix);
}
