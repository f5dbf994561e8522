/*
 * Serializable holder of a trailer's scene, room, store and cover fields, all public and read or
 * written directly.
 */
package com.mivaro.xiaopai.deptstore.livesetting.bean;

import java.io.Serializable;

public class TrailerBean implements Serializable {

    public String creater;
    public String title;
    public String coverUrl;
    public String coverDesc;
    public int sceneId;
    public int roomId;
    /**
     * liveStartTime : 直播开始的时间
     * startTime
     */
    public String liveStartTime;
    public int apptCid;

    public String startTime;
    public String storeName;
    public String storeRoomId;
    public String storeCode;
    /**
     * Starts at -1 rather than 0, so an unset mode can be told apart from mode 0.
     */
    public int displayMode = -1;
}
