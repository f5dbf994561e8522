/*
 * Holds one point of a trend chart: the statistics time, a unit value and a KPI value, all kept as
 * strings. ChartResult carries a list of these points.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;

/**
 * 功能描述：图表点信息
 */
public class ChartPointEntity implements Serializable{

    private String statisTime;              //统计的时间
    private String unitValue;
    private String kpiValue;

    public String getKpiValue() {
        return kpiValue;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    /**
     * Only statisTime is quoted in the output; the two values are printed bare.
     */
    @Override
    public String toString() {
        return "ChartPointEntity{" +
                "statisTime='" + statisTime + '\'' +
                ", unitValue=" + unitValue +
                ", kpiValue=" + kpiValue +
                '}';
    }
}
