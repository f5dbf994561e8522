/*
 * Holds four string filter values, each read and written through a plain getter and setter with no
 * validation; unset fields stay null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean;

import java.io.Serializable;

public class SearchAnalysisFilterModel implements Serializable {

    private String date;
    private String dateType;
    /**
     * keyword is stored verbatim with no trimming or case folding, so an empty string and null
     * remain distinct values.
     */
    private String keyword;
    private String terType;

    public String getDate() {
        return date;
    }

    public String getDateType() {
        return dateType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTerType() {
        return terType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTerType(String terType) {
        this.terType = terType;
    }
}
