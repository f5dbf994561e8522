/*
 * Serializable point for a chart, holding a statistics time, a unit value and a KPI value as
 * strings, with plain getters and setters.
 */
package com.mivaro.datachannel.module.salesoverview.model.salesdata;

import java.io.Serializable;

public class ChartPointEntity implements Serializable {

    private String statisTime;
    private String unitValue;
    private String kpiValue;

    public String getStatisTime() {
        return statisTime;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getKpiValue() {
        return kpiValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    @Override
    public String toString() {
        // Only statisTime is wrapped in quotes in the text; unitValue and kpiValue are written
        // bare, so a null prints as null.
        return "ChartPointEntity{" +
                "statisTime='" + statisTime + '\'' +
                ", unitValue=" + unitValue +
                ", kpiValue=" + kpiValue +
                '}';
    }
}
