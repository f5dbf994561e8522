/*
 * Live-status payload held inside AnchorLiveStatusBean. Every field, room and line identifiers
 * included, is kept as a String, so callers must parse any numbers themselves.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class AnchorLiveStatusData implements Serializable {
    public String playStatus;
    public String fbdStatus;
    public String roomId;
    public String banEndTime;
    public String livingStoreRoomId;
    public String livingLineId;
}
