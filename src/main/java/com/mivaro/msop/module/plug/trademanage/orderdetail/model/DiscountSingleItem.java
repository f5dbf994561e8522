/*
 * Carries an order number with its total money and freight as text, and reports view type 1 for
 * the header row shown by SingleTextHolder.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.model;

import java.io.Serializable;

/**
 * 优惠信息订单号和合计金额
 *
 */
public class DiscountSingleItem implements MultiDiscountItem, Serializable {

    private String b2corderno;
    /**
     * Kept as text; SingleTextHolder shows "0.00" when it is null or empty.
     */
    private String countMoney;
    private String countFreight;

    public String getB2corderno() {
        return b2corderno;
    }

    public void setB2corderno(String b2corderno) {
        this.b2corderno = b2corderno;
    }

    public String getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(String countMoney) {
        this.countMoney = countMoney;
    }

    public String getCountFreight() {
        return countFreight;
    }

    public void setCountFreight(String countFreight) {
        this.countFreight = countFreight;
    }

    @Override
    public String toString() {
        return "DiscountSingleItem{" +
                "b2corderno='" + b2corderno + '\'' +
                ", countMoney='" + countMoney + '\'' +
                ", countFreight='" + countFreight + '\'' +
                '}';
    }

    @Override
    public int getDiscountViewType() {
        // Type 1 marks the header row, distinct from the activity (2) and coupon (3) entries.
        return 1;
    }
}
