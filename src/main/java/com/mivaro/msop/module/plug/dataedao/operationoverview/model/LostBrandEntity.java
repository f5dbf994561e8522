/*
 * Serializable row for one brand: code, name, picture URL and two TRD strings, browseNotOrderTRD
 * and browseOrderTRD. OperationOverviewInfoResult.lostBrandList holds these rows. The class only
 * stores values and returns them unchanged.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class LostBrandEntity implements Serializable {
    private String lostBrandCode;
    private String lostBrandName;
    /**
     * Both TRD values are kept as raw Strings, so any sign or percent text stays as it was set and
     * is never parsed here.
     */
    private String browseNotOrderTRD;
    private String browseOrderTRD;
    /**
     * Picture URL string. Nothing here checks that it is a well-formed URL.
     */
    private String picUrl;

    public String getBrowseNotOrderTRD() {
        return browseNotOrderTRD;
    }

    public String getBrowseOrderTRD() {
        return browseOrderTRD;
    }

    public String getLostBrandCode() {
        return lostBrandCode;
    }

    public String getLostBrandName() {
        return lostBrandName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setBrowseNotOrderTRD(String browseNotOrderTRD) {
        this.browseNotOrderTRD = browseNotOrderTRD;
    }

    public void setBrowseOrderTRD(String browseOrderTRD) {
        this.browseOrderTRD = browseOrderTRD;
    }

    public void setLostBrandCode(String lostBrandCode) {
        this.lostBrandCode = lostBrandCode;
    }

    public void setLostBrandName(String lostBrandName) {
        this.lostBrandName = lostBrandName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        // Prints every field, including nulls, which appear as 'null' inside quotes.
        return "LostBrandEntity{" +
                "lostBrandCode='" + lostBrandCode + '\'' +
                ", lostBrandName='" + lostBrandName + '\'' +
                ", browseNotOrderTRD='" + browseNotOrderTRD + '\'' +
                ", browseOrderTRD='" + browseOrderTRD + '\'' +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
