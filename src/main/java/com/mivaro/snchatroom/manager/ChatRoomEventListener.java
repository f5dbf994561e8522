/*
 * Callback interface through which the chat room layer reports room joins, connection state,
 * members entering and leaving, local and remote audio and video state, raw mixed-audio and remote
 * video frames, and volume levels to the app.
 */
package com.mivaro.snchatroom.manager;

/**
 * ChatRoomManager forwards RTC events to this interface. onJoinRoomResult receives result 0 on
 * success and -1 on failure, together with an error code.
 */
public interface ChatRoomEventListener {

    // 加入房间
    void onJoinRoomResult(int result, int error);

    // 连接状态改变
    void onConnectionStateChanged(int state, int reason);

    //本地音频流状态改变
    void onLocalAudioStateChanged(Boolean isEnabled);

    // 有用户进入
    void onMemberJoined(int uid, int elapsed);

    // 用户离开
    void onMemberLeft(int uid, int reason);

    // 远端视频数据解码第一帧回调
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    // 混音的音频数据帧回调
    void onMixedAudioFrame(byte[] data, int audioFrameType, int samplesPerChannel, int bytesPerSample, int channels, int samplesPerSec, long renderTimeMs, int avsync_type);

    // 远端音频流状态改变
    void onRemoteAudioStateChanged(int uid, int state);

    // 远端视频流状态改变
    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    // 从远端接收视频帧回调
    void onRemoteVideoFrame(byte[] videoFrame, int width, int height, int videoType, int videoRender);

    // 音频音量的指示回调
    void onAudioVolumeIndication(int speakerNumber, int totalVolume);
}
