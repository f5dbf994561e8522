package com.mivaro.xiaopai.deptstore.livesetting.bean;

import java.io.Serializable;

/**
 * 直播间状态
 * fbdStatus : 禁播状态
 * banEndTime ：禁播结束时间
 * playStatus : 播放器状态
 */

public class LiveRoomStatus implements Serializable {
    public String livingLineId;
    public String fbdStatus;
    public String banEndTime;
    public String playStatus;
}
