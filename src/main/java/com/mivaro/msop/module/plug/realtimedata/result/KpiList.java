/*
 * Holds one KPI reading: a type code, a kpiTRD string and a double value. It also has a lookup
 * that turns the type code into a display label.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;

public class KpiList implements Serializable {
    private String kpiTRD;
    private String kpiType;
    private double kpiValue;

    public String getKpiTRD() {
        return kpiTRD;
    }

    public String getKpiType() {
        return kpiType;
    }

    /**
     * Codes "1" to "9" each map to a fixed Chinese label, and any other code returns an empty
     * string. kpiType must be set first, because a switch on a null String throws
     * NullPointerException.
     */
    public String getKpiTypeName() {
        switch (kpiType) {
            case "1":
                return "销售金额";
            case "2":
                return "商品页访客数";
            case "3":
                return "销售数量";
            case "4":
                return "销售数量排名";
            case "5":
                return "销售金额排名";
            case "6":
                return "成交订单数";
            case "7":
                return "成交客户数";
            case "8":
                return "客单价";
            case "9":
                return "成交商品均价";
            default:
                return "";
        }
    }

    public double getKpiValue() {
        return kpiValue;
    }


    public void setKpiTRD(String kpiTRD) {
        this.kpiTRD = kpiTRD;
    }

    public void setKpiType(String kpiType) {
        this.kpiType = kpiType;
    }

    public void setKpiValue(double kpiValue) {
        this.kpiValue = kpiValue;
    }
}
