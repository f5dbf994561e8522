package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * Full detail of one activity. It declares its own error fields rather than extending
 * ODResultModel.
 */
public class ODActivityDetailResponseModel implements Serializable {
    public String errorCode; //错误码

    public String errorMsg; //错误描述

    public String returnFlag; //成功失败标志

    public String channelInfo; //营销位置code

    public String channelInfoDesc; //营销位置

    public String activityCode; //活动编号

    public String activityName; //活动名称

    public String activityProductType; //活动限制方式： 01 地市 ；02 区域

    public String areaName; //地市或者区域名称

    public String startTime; //活动开始时间

    public String endTime; //活动结束时间

    public String appointEffectStartTime; //指定生效开始时间

    public String appointEffectEndTime; //指定生效结束时间

    public String fixEffectDays; //固定生效天数

    public String status; //活动状态 1：未开始 ；2 下单中

    public String statusDesc; //活动状态描述

    /**
     * T goes with fixEffectDays, and S goes with the appointEffect start and end times.
     */
    public String effectDaysType; //生效天数取值方式 T：固定生效天数；；   S：固定生效时间段；

    public String createTime; //创建时间

    public String activityLimitType; //活动限制方式： 01 半年内单人下单活动次数；02活动期间内单人下单活动次数 ；03活动期间内所有人下单活动次数

    /**
     * Numeric limits and counts arrive as strings, so parse them before comparing.
     */
    public String activityTimesLimit; //活动期间内所有人下单活动次数 上限

    public String peopleActivityTimesLimit; //单人下单活动次数 上限

    public String peopleDayTimesLimit; //单人单天下单活动次数 上限

    public String returnCouponType; //奖励方式 01 赠送商品

    public String returnCouponValue; //面值

    public String returnCouponChoice; //赠送方式 1：从（orderGiftRuleList）中随机；2：从（orderGiftRuleList）中选择；3：都赠送；

    public String couponProductType; //适用范围，0:全场   1：指定品类   2：指定商品  3：指定品牌

    public String maxExchangeQuantity; //兑换上限

    public List<ODRuleFloorModel> floorList; //阶梯规则

    /**
     * Buttons use the B01/B02 codes described on operationBtnCode.
     */
    public List<ODOperationBtnModel> operationBtnList; //操作按钮

    public List<ODActivityLinkModel> activityLinkList; //活动链接
}
