package com.pelmezo.livesdk.video;

import com.yy.videoplayer.render.VideoRenderNotify;

import java.util.ArrayList;

//视频播放回调接口播放，可以继承此接口获取播放视频回调
public interface IThunderVideoPlay {
    /**
     * YY视频引擎上报首帧解码通知
     *
     * @param viewId       视频view id
     * @param timestamp    视频帧时间戳
     * @param streamHandle 流handler
     */
    void onFirstFrameDecodeNotify(long viewId, long timestamp, long streamHandle);
    /**
     * YY视频引擎上报首帧渲染通知
     *
     * @param viewId   视频view id
     * @param width    当前视频帧宽度
     * @param height   当前视频帧度
     * @param duration duration
     */
    void onFirstFrameRenderNotify(long viewId, int width, int height, long duration);

    /**
     * YY硬解上报硬解码失败通知
     *
     * @param viewId    视频view id
     * @param errorCode 错误码
     * @param timestamp 上报时间戳
     */
    void onHardwareDecodeErrorNotify(long viewId, long timestamp, int errorCode);
    /**
     * YY视频引擎解码后的数据上报通知
     *
     * @param viewId     视频view id
     * @param width      当前视频帧宽度
     * @param height     当前视频帧度
     * @param frameData  解码后的视频数据
     * @param frameLen   解码后的视频数据长度
     * @param decodeTime 上报时间戳
     */
    void onDecodedFrameData(long viewId, final int width, final int height, byte[] frameData, final int frameLen, long decodeTime);

    /**
     * Reports a state value for a view. Unlike the other callbacks, the view id parameter here is
     * named defaultView.
     */
    void onViewStateNotify(long defaultView, int state);

    /**
     * Delivers render notifications as one list per call rather than one call per view, so an
     * implementation should expect several entries at once.
     */
    void onVideoRenderNotify(ArrayList<VideoRenderNotify> arrRenderNotify);
}
