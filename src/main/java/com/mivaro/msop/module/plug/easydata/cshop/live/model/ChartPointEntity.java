/*
 * Serializable data holder for one chart point: a KPI value, its statistics time and a unit value,
 * all kept as strings with plain getters and setters.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;

/**
 * 点
 */
public class ChartPointEntity implements Serializable {

    private String kpiValue;
    private String statisTime;
    private String unitValue;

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
     * Prints statisTime first, ahead of the value fields. String concatenation writes null for any
     * field that was never set.
     */
    @Override
    public String toString() {
        return "ChartPointEntity{" +
                "statisTime='" + statisTime + '\'' +
                ", kpiValue='" + kpiValue + '\'' +
                ", unitValue='" + unitValue + '\'' +
                '}';
    }
}
