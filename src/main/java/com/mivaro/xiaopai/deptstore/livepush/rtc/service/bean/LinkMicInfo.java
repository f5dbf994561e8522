/*
 * Serializable holder pairing a LinkMicUser with an RTCRoomInfo; both fields stay null until their
 * setters are called, so readers must check before use.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import com.mivaro.xiaopai.deptstore.livepush.rtc.RTCRoomInfo;

import java.io.Serializable;

public class LinkMicInfo implements Serializable {
    private LinkMicUser linkMicUser;
    private RTCRoomInfo rtcRoomInfo;

    public LinkMicUser getLinkMicUser() {
        return this.linkMicUser;
    }

    public RTCRoomInfo getRtcRoomInfo() {
        return this.rtcRoomInfo;
    }

    public void setLinkMicUser(LinkMicUser linkMicUser) {
        this.linkMicUser = linkMicUser;
    }

    public void setRtcRoomInfo(RTCRoomInfo rtcRoomInfo) {
        this.rtcRoomInfo = rtcRoomInfo;
    }
}
