/*
 * Holds one point of a KPI series: a statistics time, a KPI value and a unit value. All three are
 * Strings, so any numeric use needs parsing by the caller.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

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
