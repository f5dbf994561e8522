package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 单层规则
 *
 */

public class OFRDRuleFloorModel implements Serializable {

    /** 优惠等级	*/
    public String floor;
    /** 订单达标金额或商品件数	*/
    public String discountCondition;
    /** 优惠描述	*/
    public String discountDesc;
}
