/*
 * Serializable holder for one activity's detail response: the result and error fields, name, time
 * window, purchase limits, product scope, channels, status, tier rules and the buttons offered for
 * it. Every value, numbers and flags included, is kept as a String, and nothing here parses or
 * checks it.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.model;

import com.mivaro.folder.marketing.orderdiscount.model.ODOperationBtnModel;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情bean
 *
 */

public class OFRDActivityDetailResModel implements Serializable {
    /**
     * 响应标识
     */
    public String returnFlag;
    /** 响应码	*/
    public String errorCode;
    /** 响应描述	*/
    public String errorMsg;
    /** 优惠活动编号	*/
    public String activityCode;
    /** 优惠活动名称	*/
    public String activityName;
    /** 活动开始时间 yyyyMMddHHmmss*/
    public String startTime;
    /** 活动结束时间 yyyyMMddHHmmss*/
    public String endTime;
    /** 是否开启限购 1是 0否*/
    public String isLimit;
    /** 活动买家限购次数*/
    public String activityTimesLimit;
    /** 商品范围 0 限制商品参加活动 1 所有商品都参加活动*/
    public String productScopeType;
    /** 渠道权益集合*/
    public List<String> channelList;
    /** 渠道权益描述*/
    public String channelInfoDesc;
    /** 活动状态标识*/
    public String activityStatusFlag;
    /** 活动状态编码*/
    public String activityStatusName;
    /** 达标金额/商品件数设置规则*/
    public List<OFRDRuleFloorModel> orderDiscountRuleDetailDTOList;
    /** 是否满减满赠活动1:满减活动,2:满赠活动，3:每满减活动*/
    public String activityType;
    /** 活动描述集合*/
    public List<String> activityMiaoshuList;
    /** 买家每天限购次数*/
    public String peopleDayTimesLimit;
    /** 买家每个活动限购次数*/
    public String peopleActivityTimesLimit;
    /**
     * Creation time, kept as a String; unlike startTime and endTime, it has no documented format.
     */
    public String createTime;

    /**
     * Buttons use ODOperationBtnModel from the order-discount package, not the
     * OFRDActivityOperationModel that OFRDActivityInfo uses.
     */
    public List<ODOperationBtnModel> operationBtnList;

}
