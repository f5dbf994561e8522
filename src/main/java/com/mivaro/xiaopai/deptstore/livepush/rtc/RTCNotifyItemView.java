package com.mivaro.xiaopai.deptstore.livepush.rtc;

import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;

/**
 * Receivers registered through setNotifyItemView for link-mic room events.
 */
public interface RTCNotifyItemView {

     void linkMicUserChange(boolean isJoin, LinkMicUser linkMicUser);

     void updateLinkMicState(RTCRoomInfo roomInfo);

     void closeConfirm();

     void dismissLinkMic();
}
