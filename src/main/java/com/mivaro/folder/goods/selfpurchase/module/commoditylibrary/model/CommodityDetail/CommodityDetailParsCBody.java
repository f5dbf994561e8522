/*
 * Holds one specification parameter of a child item, with the same code, name, unit and value
 * strings as CommodityDetailParsBody but with field names ending in C.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商品参数
 */

public class CommodityDetailParsCBody implements Serializable {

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

    public String getParNameC() {
        return parNameC;
    }

    public String getParUnitC() {
        return parUnitC;
    }

    public String getParValueC() {
        return parValueC;
    }

    public void setParCodeC(String parCodeC) {
        this.parCodeC = parCodeC;
    }

    public void setParNameC(String parNameC) {
        this.parNameC = parNameC;
    }

    public void setParUnitC(String parUnitC) {
        this.parUnitC = parUnitC;
    }

    public void setParValueC(String parValueC) {
        this.parValueC = parValueC;
    }
}
