/*
 * Holds one KPI option as a code and a name, both strings; each instance is a single element of
 * BrandBrandAndIndustryJsonResult's kpiList.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry;

import java.io.Serializable;

public class KpiList implements Serializable {
    private String kpiCode;
    private String kpiName;

    public String getKpiCode() {
        return kpiCode;
    }

    public void setKpiCode(String kpiCode) {
        this.kpiCode = kpiCode;
    }

    public String getKpiName() {
        return kpiName;
    }

    public void setKpiName(String kpiName) {
        this.kpiName = kpiName;
    }
}
