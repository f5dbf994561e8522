package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * 满减活动信息
 *
 */

public class OFRDActivityInfo implements Serializable {

    /** 优惠活动编号	*/
    public String activityCode;
    /** 活动名称	*/
    public String activityName;
    /** 活动类型	*/
    public String activityType;
    /** 活动开始时间 yyyyMMddHHmmss*/
    public String startTime;
    /** 活动结束时间 yyyyMMddHHmmss*/
    public String endTime;
    /** 活动状态标识*/
    public String activityStatusFlag;
    /** 商户用户可见状态*/
    public String activityStatusName;
    /** 活动描述集合*/
    public List<String> activityMiaoshuList;
    /** 活动下的操作按钮集合	*/
    public List<OFRDActivityOperationModel> operationBtnList;
    /** 活动创建时间	*/
    public String createTime;
}
