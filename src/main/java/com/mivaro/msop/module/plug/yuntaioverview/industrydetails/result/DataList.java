/*
 * One point of an IdxRes series: the value, the time it is counted for and a unit, all kept as
 * strings, so any number parsing is left to the code that reads them.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;

public class DataList implements Serializable {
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
}
