/*
 * Holds one brand row with its name, a KPI value, a unit value and a unit, all kept as strings, so
 * no numeric parsing or formatting happens here. The class has no logic, and callers decide how
 * the three value fields combine for display.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.brandfilterresult;

import java.io.Serializable;

public class BrandBean implements Serializable {
    private String kpiValue;
    private String brandName;
    private String unitValue;
    private String unit;

    public String getKpiValue() {
        return kpiValue;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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
