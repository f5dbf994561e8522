/*
 * Holds one row of the per-order spending breakdown: a range label, custOrdPayRange, and the
 * number custNum for that range, kept as a double. Lists of it sit in YBuyerAnalyseEntity and
 * YBuyerCustomerUnitPriceEntity.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result;

import java.io.Serializable;

/**
 * 买家year 买家单笔消费
 */
public class YBuyerCustomerUnitPriceModel implements Serializable {
    private double custNum;
    private String custOrdPayRange;

    public double getCustNum() {
        return custNum;
    }

    public String getCustOrdPayRange() {
        return custOrdPayRange;
    }

    public void setCustNum(double custNum) {
        this.custNum = custNum;
    }

    public void setCustOrdPayRange(String custOrdPayRange) {
        this.custOrdPayRange = custOrdPayRange;
    }
}
