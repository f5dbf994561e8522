/*
 * Serializable holder for one live session, filled and read directly through its public fields;
 * toString builds a multi-line text summary.
 */
package com.mivaro.xiaopai.suningpush.livepush;

import java.io.Serializable;

public class SuningLiveInfo implements Serializable {
    public String recordId;
    public int videoUseType;
    public int state;  // 状态
    public String anchorNickName;    //主播昵称
    public String anchorCustNo; // 会员号
    public String anchorHeadPic; // 主播头像
    public String title;//标题
    public String replayUrl;  // 回放地址
    public String inputStreamUrl;   // 推流地址
    public float waterRatio;   //水印比例
    public int conferenceFlag;   //屏幕方向
    public int onlineFlag;
    public long mockCount;
    public String actId;
    /**
     * Boxed, so unlike the int fields it can be null when no value was set.
     */
    public Integer businessLiveType;    //业务直播类型
    public long createTime;    //创建时间
    public String flvUrl;

    @Override
    public String toString() {
        // Only part of the fields appear here; the head picture, watermark ratio, online flag,
        // mock count, actId, business type, create time and FLV URL are left out.
        return "房间场次信息: " +
                "recordId:" + recordId + "；" +
                " 直播类型:" + videoUseType + "；" + " 状态:" + state +
                "；\n" +
                "/ 主播昵称:" + anchorNickName + "；" + " 会员号:" + anchorCustNo + "；" + " 标题:" + title + "；\n" +
                "/ 回放地址:" + replayUrl + "；\n" +
                "/ 推流地址:" + inputStreamUrl + "；\n" +
                "/ 屏幕方向:" + conferenceFlag + "；\n";
    }

}
