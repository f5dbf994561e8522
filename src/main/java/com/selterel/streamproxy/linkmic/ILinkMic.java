/*
 * Contract for a link-mic engine: initialise from a server URL, join with a profile, process
 * custom video frames, control audio and camera, manage channel users, leave and release, and
 * report events through a callback.
 */
package com.selterel.streamproxy.linkmic;

import com.selterel.streamproxy.data.CustomVideoSource;

import java.util.List;

/**
 *
 * 功能描述：连麦接口
 */
public interface ILinkMic {
    void initEngine(String serverUrl);

    void joinChannel(LinkMicProfile profile);

    void onTextureCustomProcess(CustomVideoSource videoSource);

    void muteAudio(boolean isMute);

    void switchCamera();

    void addChannelUsers(List<LinkMicProfile.User> list);

    void removeChannelUsers(String... userIds);

    void leaveChannel(String exitChannelName);

    void release();

    boolean isLinking();

    void setLinkMicListener(LinkMicCallback callback);
}
