package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 请求创建满减活动的参数实体
 *
 */

public class OFRDCreatActivityModel implements Serializable {

    /**商铺编码*/
    public String shopCode;
    /**优惠活动名称*/
    public String activityName;
    /**优惠活动有效期-开始时间 yyyyMMddHHmmss*/
    public String startTime;
    /**优惠活动有效期-结束时间 yyyyMMddHHmmss*/
    public String endTime;
    /**是否限购 1：是，0：否*/
    public String isLimit;
    /**买家限购次数*/
    public String activityTimesLimit;
    /**买家每天限购次数*/
    public String peopleDayTimesLimit;
    /**买家每个活动限购次数*/
    public String peopleActivityTimesLimit;
    /**商品范围类型 0 限制商品参与活动 1 所有商品都参加活动*/
    public String productScopeType;
    /**优惠阶梯*/
    public String floorList;
    /**优惠活动编码*/
    public String activityCode;
}
