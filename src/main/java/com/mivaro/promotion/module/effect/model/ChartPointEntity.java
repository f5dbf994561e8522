/*
 * Holds one chart point as three strings: a statistic time, a unit value and a KPI value, with
 * plain getters and setters.
 */
package com.mivaro.promotion.module.effect.model;

import java.io.Serializable;

/**
 * 点数据类
 */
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
        // Only statisTime is printed in quotes; the two values appear bare, and a null in any
        // field prints as null.
        return "ChartPointEntity{" +
                "statisTime='" + statisTime + '\'' +
                ", unitValue=" + unitValue +
                ", kpiValue=" + kpiValue +
                '}';
    }
}
