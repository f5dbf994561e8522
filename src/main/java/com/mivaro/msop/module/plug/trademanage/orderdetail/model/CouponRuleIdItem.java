/*
 * Wraps a list of CouponRuleIdBean records as one discount entry of view type 3, which
 * DiscountStoreHolder displays.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * 货券编码优惠信息
 *
 */
public class CouponRuleIdItem implements MultiDiscountItem, Serializable {

    private List<CouponRuleIdBean> couponRuleIdList;

    public List<CouponRuleIdBean> getCouponRuleIdList() {
        return couponRuleIdList;
    }

    public void setCouponRuleIdList(List<CouponRuleIdBean> couponRuleIdList) {
        this.couponRuleIdList = couponRuleIdList;
    }

    @Override
    public String toString() {
        return "CouponRuleIdItem{" +
                "couponRuleIdList=" + couponRuleIdList +
                '}';
    }

    @Override
    public int getDiscountViewType() {
        // DiscountStoreHolder casts to this class, so items reporting this type must be instances
        // of it to bind.
        return 3;
    }
}
