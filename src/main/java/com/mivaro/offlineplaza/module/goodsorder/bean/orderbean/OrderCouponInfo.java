/*
 * Holds one coupon's name and amount as text, with plain accessors and no parsing.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.orderbean;

import java.io.Serializable;

/**
 * Description:优惠券信息Bean
 */

public class OrderCouponInfo implements Serializable {

    /**
     * Amount kept as text; any arithmetic needs parsing first.
     */
    private String couponAmount;

    private String couponName;

    public String getCouponAmount() {
        return this.couponAmount;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
}
