/*
 * Holds one KPI as three strings: kpiValue, kpiTRD and kpiType. The values are kept as text with
 * no parsing, so any numeric formatting or comparison is left to callers.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class KpiInfoEntity implements Serializable {
    private String kpiValue;
    private String kpiTRD;
    private String kpiType;

    public String getKpiValue() {
        return kpiValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public String getKpiTRD() {
        return kpiTRD;
    }

    public void setKpiTRD(String kpiTRD) {
        this.kpiTRD = kpiTRD;
    }

    public String getKpiType() {
        return kpiType;
    }

    public void setKpiType(String kpiType) {
        this.kpiType = kpiType;
    }
}
