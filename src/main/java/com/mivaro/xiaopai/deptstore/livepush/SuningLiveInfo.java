/*
 * A serializable data holder for one live-stream session, with anchor, room and store identifiers,
 * stream addresses, display and mic settings, and timing and viewer counts. Other code fills and
 * reads it directly through public fields. toString gives a readable summary of the session,
 * including its push and replay addresses.
 */
package com.mivaro.xiaopai.deptstore.livepush;

import com.mivaro.xiaopai.deptstore.livesetting.service.bean.MikeQueueBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SuningLiveInfo implements Serializable {
    /**
     * Fixed at 1, so instances serialized earlier stay readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 主播会员号 */
    public String anchorCustNo;
    /** 主播ID */
    public int anchorId;
    /** 主播昵称 */
    public String anchorNickName;
    /** 主播头像 */
    public String anchorHeadPic;
    /** 主播类型 */
    public String anchorType;
    /** 房间号 */
    public String roomId;
    /** 商城号 */
    public int storeRoomId;
    /** 商城名称 */
    public String storeName;
    /** 活动号 */
    public String actId;
    public String storeCode;



    /** 封面路径 */
    public String cover;
    /** 标题 */
    public String title;
    /** 用户观看地址 */
    public String flvUrl;
    /** 推流地址 */
    public String inputStreamUrl;
    /** 回放地址 */
    public String replayUrl;
    /** 状态 */
    public int state;
    /**
     * 直播类型
     */
    public int videoUseType;
    /**
     *显播样式
     */
    public int sceneId;
    /**
     *水印文件所占屏幕宽度比例
     */
    public float waterRatio;
    /**
     * 屏幕方向
     */
    public int displayMode;
    /**
     * 上麦方式
     */
    public int mikeStatus;
    /**
     * 上麦队列
     */
    public ArrayList<MikeQueueBean> mikeQueue;

    /** 创建时间 */
    public long createTime;
    /** 直播间ID */
    public String liveCid;
    /** 场次 */
    public String recordId;
    /**
     * Starts at 0 until whoever fills the object sets it.
     */
    public long duration = 0; // 直播时长
    /** 模拟观看直播的人数 */
    public long mockCount;
    public int onlineFlag;

    public String roomType;
    public boolean isPersonRoom;
    /**
     * Boxed Integer, unlike the int fields around it, so "not set" (null) can be told apart from
     * 0.
     */
    public Integer businessLiveType;
    @Override
    public String toString() {
        // Covers only a subset of the fields, and each "\n/" starts a new line that begins with a
        // slash.
        return "房间场次信息: recordId:"+recordId+"；" +
                " 直播类型:"+videoUseType+"；" +
                " 状态:"+state+"；\n/"+
                " 主播昵称:"+anchorNickName+"；" +
                " 会员号:"+anchorCustNo +"；" +
                " 标题:"+title+"；\n/"+
                " 回放地址:"+this.replayUrl+"；\n/"+
                " 推流地址:"+this.inputStreamUrl+"；\n";
    }
}
