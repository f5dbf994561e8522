/*
 * One point of a sales chart: a statistics time with its KPI value and unit, all kept as strings,
 * with plain getters and setters.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata;

import java.io.Serializable;

public class ChartPointEntity  implements Serializable {
    private String statisTime;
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

    @Override
    public String toString() {
        // Only statisTime is wrapped in quotes in the output; unitValue and kpiValue are printed
        // bare, and null fields print as null.
        return "ChartPointEntity{" +
                "statisTime='" + statisTime + '\'' +
                ", unitValue=" + unitValue +
                ", kpiValue=" + kpiValue +
                '}';
    }
}
