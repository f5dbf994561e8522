package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 单层规则对象
 *
 */

public class OFRDActivityRuleFloor implements Serializable {

    /** 优惠类型 1 满减*/
    public String preferentialType;
    /** 达标金额/商品件数 数值	*/
    public String baseAmount;
    /** 数值量词 满是单位 元 每是单位 件	*/
    public String baseQuantifierType;
    /** 立减金额	*/
    public String rewardAmount;
    /** 数值量词 元/折 */
    public String rewardQuantifierType;
    /** 折减方式	1 整单	*/
    public String rewardAddUpType;
    /** 基数叠加类型	不能叠加 0；继续叠加 1	*/
    public String baseAndUpType;
    /** 优惠叠加标识	Y N */
    public String isUp;
    /** 优惠信息描述	*/
    public String discountNote;

    /** 本地自增量，不提交*/
    public String levelNumber;
}
