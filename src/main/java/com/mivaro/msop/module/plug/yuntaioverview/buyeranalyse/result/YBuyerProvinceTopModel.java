/*
 * Holds one row of YBuyerAnalyseEntity.provinceTop10: a province name and a double value. The
 * upper-case field SORTED gives the accessor names getSORTED and setSORTED.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result;

import java.io.Serializable;

/**
 * 买家year 地区 前10
 */
public class YBuyerProvinceTopModel implements Serializable {
    private String provNm;
    private double SORTED;

    public String getProvNm() {
        return provNm;
    }

    public double getSORTED() {
        return SORTED;
    }

    public void setProvNm(String provNm) {
        this.provNm = provNm;
    }

    public void setSORTED(double SORTED) {
        this.SORTED = SORTED;
    }
}
