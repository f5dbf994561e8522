/*
 * Serializable single chart point: two doubles, kpiValue and unitValue, plus the kpiTRD and
 * statisTime strings. KpiTrendEntity.dataList holds these points.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class TrendEntity implements Serializable{
    private double kpiValue;// 指标值
    /**
     * A primitive double, so it reads 0.0 if it was never set.
     */
    private double unitValue;
    private String kpiTRD;// 指标涨跌幅
    /**
     * Time label kept as a raw String. Nothing here checks its format.
     */
    private String statisTime;

    public String getKpiTRD() {
        return kpiTRD;
    }

    public double getKpiValue() {
        return kpiValue;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public double getUnitValue() {
        return unitValue;
    }

    public void setKpiTRD(String kpiTRD) {
        this.kpiTRD = kpiTRD;
    }

    public void setKpiValue(double kpiValue) {
        this.kpiValue = kpiValue;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public void setUnitValue(double unitValue) {
        this.unitValue = unitValue;
    }

    @Override
    public String toString() {
        // The output is labelled "ChartPointEntity", not TrendEntity, and the numbers appear in
        // quotes, so a kpiValue of 1.5 prints as kpiValue='1.5'.
        return "ChartPointEntity{" +
                "kpiValue='" + kpiValue + '\'' +
                ", unitValue='" + unitValue + '\'' +
                ", statisTime='" + statisTime + '\'' +
                ", kpiTRD='" + kpiTRD + '\'' +
                '}';
    }
}
