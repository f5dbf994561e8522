/*
 * Stand-in for the live-streaming engine's link-mic (see PlainStreamFactory): it joins no channel,
 * so it never links.
 */
package com.selterel.sn_stream;

import com.selterel.streamproxy.data.CustomVideoSource;
import com.selterel.streamproxy.linkmic.ILinkMic;
import com.selterel.streamproxy.linkmic.LinkMicCallback;
import com.selterel.streamproxy.linkmic.LinkMicProfile;

import java.util.List;

public class PlainLinkMic implements ILinkMic {

    @Override
    public void initEngine(String serverUrl) {
    }

    @Override
    public void joinChannel(LinkMicProfile profile) {
    }

    @Override
    public void onTextureCustomProcess(CustomVideoSource videoSource) {
    }

    @Override
    public void muteAudio(boolean isMute) {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void addChannelUsers(List<LinkMicProfile.User> list) {
    }

    @Override
    public void removeChannelUsers(String... userIds) {
    }

    @Override
    public void leaveChannel(String exitChannelName) {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isLinking() {
        return false;
    }

    @Override
    public void setLinkMicListener(LinkMicCallback callback) {
    }
}
