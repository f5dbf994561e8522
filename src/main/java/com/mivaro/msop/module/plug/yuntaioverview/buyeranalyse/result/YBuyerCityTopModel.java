/*
 * Holds one row of YBuyerAnalyseEntity.cityTop10: a city name and a double value. The upper-case
 * field SORTED gives the accessor names getSORTED and setSORTED.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result;

import java.io.Serializable;

/**
 * 买家year 地区 前10
 */
public class YBuyerCityTopModel implements Serializable {
    private String cityNm;
    private double SORTED;

    public String getCityNm() {
        return cityNm;
    }

    public double getSORTED() {
        return SORTED;
    }

    public void setCityNm(String cityNm) {
        this.cityNm = cityNm;
    }

    public void setSORTED(double SORTED) {
        this.SORTED = SORTED;
    }
}
