/*
 * Holds one point of a line-chart series, with every value kept as text: the statistics time, a
 * unit value and the KPI value. Nothing here parses or checks them, so readers must convert the
 * strings to numbers or dates themselves.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

/**
 * @Description：默认折线图坐标点基类
 */

public class SsoBaseLineChartPointBean implements Serializable {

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
}
