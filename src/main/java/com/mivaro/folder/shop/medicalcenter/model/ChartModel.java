/*
 * Holds one chart point as three strings, statisDate, unitValue and kpiValue. ExamChartModel keeps
 * a list of these points.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class ChartModel implements Serializable {
    private String statisDate;
    private String unitValue;
    /**
     * kpiValue stays text, so plotting it needs a parse first. For example,
     * Double.parseDouble("12.5") gives 12.5, while a null value throws NullPointerException.
     */
    private String kpiValue;

    public String getKpiValue() {
        return kpiValue;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    @Override
    public String toString() {
        return "ChartModel{" +
                "statisDate='" + statisDate + '\'' +
                ", unitValue='" + unitValue + '\'' +
                ", kpiValue='" + kpiValue + '\'' +
                '}';
    }
}
