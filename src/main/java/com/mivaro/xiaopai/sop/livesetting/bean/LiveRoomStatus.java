package com.mivaro.xiaopai.sop.livesetting.bean;

import java.io.Serializable;

/**
 * <p>
 * <p>描述：房间状态</p>
 */

public class LiveRoomStatus implements Serializable {
    /**
     * 房间播放状态：10在线，20不在线，30失效
     */
    public String playStatus;
    /**
     * 房间当前线路ID
     */
    public String livingLineId;
    /**
     * 弹幕关闭状态：0不开启，1开启
     */
    public String fbdStatus;
    /**
     * 禁播结束时间
     */
    public String banEndTime;
}
