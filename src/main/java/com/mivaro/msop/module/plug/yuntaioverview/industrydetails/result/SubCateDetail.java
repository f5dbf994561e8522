/*
 * One sub-category row: its code and name with two Pct values, one for order items and one for
 * online SKUs, both held as doubles.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;

public class SubCateDetail implements Serializable {
    private String cateCd;
    private String cateNm;
    private double orderItemNumPct;
    /**
     * Doubles that read 0.0 until set; nothing here limits them to any range.
     */
    private double skuOnlineNumPct;

    public String getCateCd() {
        return cateCd;
    }

    public String getCateNm() {
        return cateNm;
    }

    public double getOrderItemNumPct() {
        return orderItemNumPct;
    }

    public double getSkuOnlineNumPct() {
        return skuOnlineNumPct;
    }

    public void setCateCd(String cateCd) {
        this.cateCd = cateCd;
    }

    public void setCateNm(String cateNm) {
        this.cateNm = cateNm;
    }

    public void setOrderItemNumPct(int orderItemNumPct) {
        this.orderItemNumPct = orderItemNumPct;
    }

    public void setSkuOnlineNumPct(double skuOnlineNumPct) {
        this.skuOnlineNumPct = skuOnlineNumPct;
    }
}
