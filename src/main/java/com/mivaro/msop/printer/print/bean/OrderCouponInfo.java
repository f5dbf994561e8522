/*
 * Serializable holder for one coupon's amount and name, both plain strings with a getter and
 * setter each; OrderInfoBean keeps a list of these.
 */
package com.mivaro.msop.printer.print.bean;

import java.io.Serializable;

public class OrderCouponInfo implements Serializable {
    /**
     * 优惠券费用
     */
    private String couponAmount;
    /**
     * 优惠券名称
     */
    private String couponName;

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponName() {
        return couponName;
    }
}
