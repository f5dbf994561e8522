/*
 * Carries one chart point as strings: a statistics date, a unit value and a KPI value. Values are
 * stored exactly as given, so any number formatting or parsing is left to the code that fills or
 * reads them.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class ChartModel implements Serializable {

    private String statisDate;
    private String unitValue;
    private String kpiValue;

    public String getStatisDate() {
        return statisDate;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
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

    /**
     * Null fields print as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "ChartModel{" +
                "statisDate='" + statisDate + '\'' +
                ", unitValue='" + unitValue + '\'' +
                ", kpiValue='" + kpiValue + '\'' +
                '}';
    }
}
