/*
 * Serializable bean for one row of a ranked list. It holds five string fields with plain getters
 * and setters and does no parsing or checks.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.model.marketoverview;

import java.io.Serializable;

public class DataList implements Serializable {
    /**
     * The KPI value and trend are kept as text; nothing here converts or validates them.
     */
    private String kpiVal;
    private String kpiTrd;
    private String picUrl;
    private String brandNm;
    private String generalGdsNm;

    public String getBrandNm() {
        return brandNm;
    }

    public String getGeneralGdsNm() {
        return generalGdsNm;
    }

    public String getKpiTrd() {
        return kpiTrd;
    }

    public String getKpiVal() {
        return kpiVal;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setBrandNm(String brandNm) {
        this.brandNm = brandNm;
    }

    public void setGeneralGdsNm(String generalGdsNm) {
        this.generalGdsNm = generalGdsNm;
    }

    public void setKpiTrd(String kpiTrd) {
        this.kpiTrd = kpiTrd;
    }

    public void setKpiVal(String kpiVal) {
        this.kpiVal = kpiVal;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Each field is quoted, so an unset field prints as kpiVal='null' rather than being left out.
     */
    @Override
    public String toString() {
        return "DataList{" +
                "kpiVal='" + kpiVal + '\'' +
                ", kpiTrd='" + kpiTrd + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", brandNm='" + brandNm + '\'' +
                ", generalGdsNm='" + generalGdsNm + '\'' +
                '}';
    }
}
