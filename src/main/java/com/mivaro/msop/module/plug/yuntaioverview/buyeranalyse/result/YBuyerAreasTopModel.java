/*
 * Holds one row of a buyer area ranking: an area name and a double value. Unlike the city and
 * province row models, it takes both values in its constructor. YBuyerAreasTop10Entity uses it for
 * both of its lists.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result;

import java.io.Serializable;

/**
 * 买家year 地区
 */
public class YBuyerAreasTopModel implements Serializable {
    private String areaName;
    private double sorted;

    public YBuyerAreasTopModel(String areaName, double sorted) {
        this.areaName = areaName;
        this.sorted = sorted;
    }

    public String getAreaName() {
        return areaName;
    }

    public double getSorted() {
        return sorted;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSorted(double sorted) {
        this.sorted = sorted;
    }
}
