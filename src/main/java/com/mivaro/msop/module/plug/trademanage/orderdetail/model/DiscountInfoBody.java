/*
 * Groups an order's three discount parts: the order number and totals (view type 1), the activity
 * records (type 2) and the coupon records (type 3). Any of them may be null, since the setters
 * accept null and nothing here checks.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;

/**
 * 订单的优惠信息
 *
 */
public class DiscountInfoBody implements Serializable {
    /**
     * 订单号及总金额对象
     */
    private DiscountSingleItem singleBean;
    /**
     * 全返信息对象
     */
    private ActivityInfoItem activityInfoItem;

    /**
     * Coupon rule entries of the order, displayed by the coupon holder.
     */
    private CouponRuleIdItem couponRuleIdItem;

    public ActivityInfoItem getActivityInfoItem() {
        return activityInfoItem;
    }

    public CouponRuleIdItem getCouponRuleIdItem() {
        return couponRuleIdItem;
    }

    public DiscountSingleItem getSingleBean() {
        return singleBean;
    }

    public void setActivityInfoItem(ActivityInfoItem activityInfoItem) {
        this.activityInfoItem = activityInfoItem;
    }

    public void setCouponRuleIdItem(CouponRuleIdItem couponRuleIdItem) {
        this.couponRuleIdItem = couponRuleIdItem;
    }

    public void setSingleBean(DiscountSingleItem singleBean) {
        this.singleBean = singleBean;
    }

    @Override
    public String toString() {
        return "DiscountInfoBody{" +
                "singleBean=" + singleBean +
                ", activityInfoItem=" + activityInfoItem +
                ", couponRuleIdItem=" + couponRuleIdItem +
                '}';
    }
}
