/*
 * Serializable holder for a live room session as returned by the service. Its public fields carry
 * anchor, room, store, stream URL, timing and mike queue data, and toString renders a subset of
 * them as readable text.
 */
package com.mivaro.xiaopai.sop.livepush;

import com.mivaro.xiaopai.sop.livesetting.service.bean.MikeQueueBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务化直播房间信息返回值
 */
public class SuningLiveInfo implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across compatible field changes. Java
     * serialization also needs each MikeQueueBean in mikeQueue to be serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 直播类型
     */
    public int videoUseType;

    /**
     * 主播会员号
     */
    public String anchorCustNo;

    /**
     * 主播昵称
     */
    public String anchorNickName;

    /**
     * 直播记录id
     */
    public String recordId;

    /**
     * 房间id
     */
    public String roomId;

    /**
     * 直播状态
     */
    public int state;

    /**
     * cid
     */
    public String liveCid;



    /**
     * 直播标题
     */
    public String title;

    /**
     * 门店编码
     */
    public String storeCode;

    /**
     * 门店房间ID
     */
    public int storeRoomId;

    /**
     * 店铺名称
     */
    public String storeName;

    /**
     * 主播头像
     */
    public String anchorHeadPic;

    /**
     * 回放地址
     */
    public String replayUrl;

    /**
     * 推流地址
     */
    public String inputStreamUrl;

    /**
     * flv拉流地址
     */
    public String flvUrl;

    /**
     * 开始时间
     */
    public long createTime;

    /**
     * 持续时间
     */
    public long duration = 0;
    /**
     * 水印坐标比例
     */
    public float waterRatio;

    /**
     * 活动ID
     */
    public String actId;

    /**
     * 主播类型
     */
    public String anchorType;

    /**
     * 在线标识
     */
    public int onlineFlag;

    /**
     * 场景ID
     */
    public int sceneId;

    /**
     * 上麦队列
     */
    public ArrayList<MikeQueueBean> mikeQueue;

    /**
     * 播放模式
     */
    public int displayMode;

    /**
     * 业务直播类型
     */
    public Integer businessLiveType;

    /**
     * 展示用人数
     */
    public long mockCount;

    /**
     * 当前麦序状态
     */
    public int mikeStatus;
    /**
     * Only recordId, type, state, anchor name and number, title, replay URL and push URL appear;
     * store, pull stream, timing and mike fields are left out.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as "null", so the text is produced even for a
        // partly filled object.
        return "房间场次信息: recordId:" + recordId + "； 直播类型:" + videoUseType + "； 状态:" + state+
                "；\n/ 主播昵称:" + anchorNickName + "； 会员号:" + anchorCustNo + "； 标题:" + title + "；\n"+
                "/ 回放地址:" + replayUrl + "；\n" +
                "/ 推流地址:" + inputStreamUrl + "；\n" ;
    }

}
