/*
 * Holds seven string filter values behind plain getters and setters, with no validation, defaults
 * or links between fields; each one starts null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean;

import java.io.Serializable;

public class SearchWordFilterModel implements Serializable {

    /**
     * cateCd and cateLevel are independent fields, so nothing here checks that a code matches the
     * level given with it.
     */
    private String cateCd;
    private String cateLevel;
    private String date;
    private String dateType;
    /**
     * kwType and tabType are free strings rather than enums, so any value, including null or an
     * unexpected one, is accepted and passed on unchanged.
     */
    private String kwType;
    private String tabType;
    private String terType;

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

    public String getKwType() {
        return kwType;
    }

    public String getTabType() {
        return tabType;
    }

    public String getTerType() {
        return terType;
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

    public void setKwType(String kwType) {
        this.kwType = kwType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setTerType(String terType) {
        this.terType = terType;
    }

}
