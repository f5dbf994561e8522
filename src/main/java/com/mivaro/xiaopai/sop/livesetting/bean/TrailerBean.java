package com.mivaro.xiaopai.sop.livesetting.bean;

import java.io.Serializable;

/**
 * <p>
 * <p>描述：直播预告实体bean</p>
 */

public class TrailerBean implements Serializable{

    /**
     * 直播标题
     */
    public String title;
    /**
     * 封面地址
     */
    public String coverUrl;

    /**
     * 直播预告时间
     */
    public String startTime;
    /**
     * 创建人ID
     */
    public String creater;

    /**
     * 直播场景(-1，表示该字段不存在)
     */
    public int displayMode = -1;

    /**
     * 1:PPT页面，2:自动滚动模式
     */
    public int apptCid;
    /**
     * 封面文案
     */
    public String coverDesc;
    /**
     * 开播时间
     */
    public String liveStartTime;
    /**
     * 场景ID
     */
    public int sceneId;
    /**
     * 直播ID
     */
    public int roomId;
    /**
     * 店铺直播间ID
     */
    public String storeRoomId;
    /**
     * 店铺编码
     */
    public String storeCode;
    /**
     * 店铺名称
     */
    public String storeName;
}
