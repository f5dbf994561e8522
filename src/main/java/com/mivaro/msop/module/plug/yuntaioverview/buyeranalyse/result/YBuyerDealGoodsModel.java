/*
 * Holds one price-range row of the deal-goods figures: the range label, a count and two
 * percentages. YBuyerAnalyseEntity and YBuyerDealGoodsEntity keep these rows in lists.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result;

import java.io.Serializable;

/**
 * 买家year 成交商品款数
 */
public class YBuyerDealGoodsModel implements Serializable {
    private String priceRange;
    private double skuOnlineNumPct;
    /**
     * pNum is the only int field, while both percentages are doubles. Its accessors keep the
     * lower-case p, as in getpNum and setpNumPct.
     */
    private int pNum;
    private double pNumPct;

    public String getPriceRange() {
        return priceRange;
    }

    public double getSkuOnlineNumPct() {
        return skuOnlineNumPct;
    }

    public int getpNum() {
        return pNum;
    }

    public double getpNumPct() {
        return pNumPct;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setSkuOnlineNumPct(double skuOnlineNumPct) {
        this.skuOnlineNumPct = skuOnlineNumPct;
    }

    public void setpNum(int pNum) {
        this.pNum = pNum;
    }

    public void setpNumPct(double pNumPct) {
        this.pNumPct = pNumPct;
    }
}
