package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

/**
 * 创建活动bean
 */
public class ODActivityCreatModel implements Serializable {
    public String activityName;//活动名称

    public String startTime;//开始时间

    public String endTime;//结束时间

    public String areaCode;//区域

    public String activityProductType;//适用范围

    public String activityLimitType;//类型

    public String activityTimesLimit;//活动总次数

    public String peopleActivityTimesLimit;//单人活动总次数限制

    /**
     * Starts as an empty string, while the other fields start as null.
     */
    public String booleanCap = "";//是否有上限 0 否 -1 有无上限

    public String peopleDayTimesLimit;//单人单天次数限制

    public String activityProductList;//适用商品

    public String baseQuantifierType;//量词类型

    /**
     * A plain string here, unlike floorList in the detail response, which is a list.
     */
    public String floorList;

    public String activityCode;

    public String rewardType; //奖励类型    1、直接赠送商品;2、兑换下单;      市县关闭后可前台兑换
}
