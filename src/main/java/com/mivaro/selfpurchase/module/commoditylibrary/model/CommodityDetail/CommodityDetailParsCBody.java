/*
 * One parameter entry of a commodity detail, holding code, name, unit and value as text. Its
 * fields carry a C suffix in Java, but each @SerializedName maps it to the plain key, so Gson
 * reads parCode into parCodeC and writes it back under parCode.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 查询预报详情-参数C
 */

public class CommodityDetailParsCBody implements Serializable {

    /**
     * Renaming a Java field leaves the JSON unchanged; changing the annotation string changes
     * which key is read and written.
     */
    @SerializedName("parCode")
    private String parCodeC;

    @SerializedName("parName")
    private String parNameC;

    @SerializedName("parUnit")
    private String parUnitC;

    @SerializedName("parValue")
    private String parValueC;

    public String getParCodeC() {
        return parCodeC;
    }

    public void setParCodeC(String parCodeC) {
        this.parCodeC = parCodeC;
    }

    public String getParNameC() {
        return parNameC;
    }

    public void setParNameC(String parNameC) {
        this.parNameC = parNameC;
    }

    public String getParUnitC() {
        return parUnitC;
    }

    public void setParUnitC(String parUnitC) {
        this.parUnitC = parUnitC;
    }

    public String getParValueC() {
        return parValueC;
    }

    public void setParValueC(String parValueC) {
        this.parValueC = parValueC;
    }
}
