/*
 * Serializable point for a line chart holding three strings: a value, a time label and a unit.
 * Each is kept as text, so parsing or formatting numbers is left to callers.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import java.io.Serializable;

/**
 * 折线图的点的bean
 */
public class SsoBaseLineChartPointBean implements Serializable {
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

    /**
     * No parsing happens here, so a string such as "n/a" is stored without error.
     */
    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }
}
