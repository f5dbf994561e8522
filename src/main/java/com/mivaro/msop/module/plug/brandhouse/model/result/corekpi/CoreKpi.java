/*
 * Serializable bean for one KPI entry, built from eleven String fields: code, name, type, flag,
 * value, kpiTRD, kpiYOY, and the appRat, pcRat, onLineRat and offLineRat strings. Every value is
 * kept as text, including the ones that look numeric, so callers must do any parsing or
 * formatting. The class has only matching getters and setters with no validation or defaults, so
 * each field is null until it is set.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.corekpi;

import java.io.Serializable;

public class CoreKpi implements Serializable {
    private String appRat;
    private String kpiCode;
    private String kpiFlag;
    private String kpiName;
    private String kpiTRD;
    private String kpiType;
    /**
     * kpiValue is a String, so a numeric comparison or sum needs the caller to parse it and to
     * handle null or non-numeric text.
     */
    private String kpiValue;
    private String kpiYOY;
    private String offLineRat;
    private String onLineRat;
    private String pcRat;

    public String getAppRat() {
        return this.appRat;
    }

    public String getKpiCode() {
        return this.kpiCode;
    }

    public String getKpiFlag() {
        return this.kpiFlag;
    }

    public String getKpiName() {
        return this.kpiName;
    }

    public String getKpiTRD() {
        return this.kpiTRD;
    }

    public String getKpiType() {
        return this.kpiType;
    }

    public String getKpiValue() {
        return this.kpiValue;
    }

    public String getKpiYOY() {
        return this.kpiYOY;
    }

    public String getOffLineRat() {
        return this.offLineRat;
    }

    public String getOnLineRat() {
        return this.onLineRat;
    }

    public String getPcRat() {
        return this.pcRat;
    }

    public void setAppRat(String str) {
        this.appRat = str;
    }

    public void setKpiCode(String str) {
        this.kpiCode = str;
    }

    public void setKpiFlag(String str) {
        this.kpiFlag = str;
    }

    public void setKpiName(String str) {
        this.kpiName = str;
    }

    public void setKpiTRD(String str) {
        this.kpiTRD = str;
    }

    public void setKpiType(String str) {
        this.kpiType = str;
    }

    public void setKpiValue(String str) {
        this.kpiValue = str;
    }

    public void setKpiYOY(String str) {
        this.kpiYOY = str;
    }

    public void setOffLineRat(String str) {
        this.offLineRat = str;
    }

    public void setOnLineRat(String str) {
        this.onLineRat = str;
    }

    public void setPcRat(String str) {
        this.pcRat = str;
    }
}
