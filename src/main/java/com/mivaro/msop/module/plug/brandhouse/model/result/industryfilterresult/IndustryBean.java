/*
 * Holds one industry row: its name, a KPI value, a unit value and a unit, all strings. It mirrors
 * BrandBean field for field except that the name belongs to an industry, and like BrandBean it
 * does no parsing, so value text reaches callers exactly as stored.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.industryfilterresult;

import java.io.Serializable;

public class IndustryBean implements Serializable {
    private String kpiValue;
    private String industryName;
    private String unitValue;
    private String unit;

    public String getKpiValue() {
        return kpiValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
