/*
 * Carries eight string filter values as a plain serializable holder, with one getter and one
 * setter per field and no checks, defaults or derived state. Every field starts null and stays
 * null until its setter runs, so readers must handle null for any filter the caller left out.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean;

import java.io.Serializable;

public class HotShopAndGoodsFilterModel implements Serializable {

    private String cateCd;
    private String cateLevel;
    private String date;
    private String dateType;
    private String terType;
    private String vendorTp;
    /**
     * brandCd and brandName are set independently, and nothing keeps them consistent, so a caller
     * that changes one must set the other itself.
     */
    private String brandCd;
    private String brandName;

    public String getBrandCd() {
        return brandCd;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCateCd() {
        return cateCd;
    }

    public String getCateLevel() {
        return cateLevel;
    }

    public String getDate() {
        return date;
    }

    public String getDateType() {
        return dateType;
    }

    public String getTerType() {
        return terType;
    }

    public String getVendorTp() {
        return vendorTp;
    }

    public void setBrandCd(String brandCd) {
        this.brandCd = brandCd;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCateCd(String cateCd) {
        this.cateCd = cateCd;
    }

    public void setCateLevel(String cateLevel) {
        this.cateLevel = cateLevel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setTerType(String terType) {
        this.terType = terType;
    }

    public void setVendorTp(String vendorTp) {
        this.vendorTp = vendorTp;
    }

}
