/*
 * A flat, serializable activity detail response with public fields and no accessors. The
 * returnFlag, errorCode and errorMsg fields sit beside the activity data in the same object, not
 * in a separate wrapper. Every value is a string except the operation button list.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.List;

public class SDActivityDetailResModel implements Serializable {

    public String activityCode;//活动编码
    public String activityName;//活动名称
    public String startTime;//开始时间
    public String endTime;//结束时间
    public String status;//状态码
    public String statusDesc;//状态描述
    public String showRegion;//显示区域
    public String activityPattern;//活动模式
    public String channelInfo;//渠道
    public String channelInfoDesc;//渠道描述
    public String baseAmount;//基准金额
    public String discountType;//折扣方式
    public String discount;//折扣
    public String rewardAmount;//优惠金额
    public String activityProductType;//活动商品类型
    public String peopleActivityTimesLimit;//单人活动总次数限制
    public String peopleDayTimesLimit;//单人每天参与次数限制
    /**
     * These totals sit beside the per-person limits above but have no people prefix, so they must
     * not be swapped with peopleActivityTimesLimit or peopleDayTimesLimit.
     */
    public String activityTimesLimit;
    public String dayTimesLimit;
    public String baseText;//基准文本
    public String errorCode;//	错误返回码
    public String errorMsg;//错误返回信息
    public String couponType;//优惠券类型
    public String effectStartTime;//优惠券生效时间
    public String effectEndTime;//优惠券失效时间
    public String returnFlag;//返回标识
    public String assignedRole;
    public String isDynamicTime;
    public String dynamicTime;
    public String dynamicDistanceTimeDelay;
    public String createTime;

    /**
     * This uses the same element type as CouponPageInfoModel.operationBtnList, so button entries
     * can be handled the same way for both.
     */
    public List<OperationBtnListModel> operationBtnList;
}
