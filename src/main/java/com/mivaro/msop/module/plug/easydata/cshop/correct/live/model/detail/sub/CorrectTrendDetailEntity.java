/*
 * Holds one chart point as nine independent strings: trendTime and tableTime, trendData in plain,
 * with-unit and without-unit forms, trendDataPre, and trendDataPrePer in the same three forms. No
 * field is derived from another, and none is parsed.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub;

import java.io.Serializable;

public class CorrectTrendDetailEntity implements Serializable{
    /**
     * trendTime and tableTime are set separately, so the same point can carry two different time
     * texts.
     */
    private String trendTime;
    private String tableTime;
    /**
     * Setting trendData does not update trendDataWithUnit or trendDataWithoutUnit; whoever fills
     * the object must set all three to keep them consistent, or readers of one form see stale or
     * null text.
     */
    private String trendData;
    private String trendDataWithUnit;
    private String trendDataWithoutUnit;
    private String trendDataPre;
    /**
     * The same rule holds for trendDataPrePer and its two unit variants.
     */
    private String trendDataPrePer;
    private String trendDataPrePerWithUnit;
    private String trendDataPrePerWithoutUnit;

    public String getTableTime() {
        return tableTime;
    }

    public String getTrendData() {
        return trendData;
    }

    public String getTrendDataPre() {
        return trendDataPre;
    }

    public String getTrendDataPrePer() {
        return trendDataPrePer;
    }

    public String getTrendDataPrePerWithUnit() {
        return trendDataPrePerWithUnit;
    }

    public String getTrendDataPrePerWithoutUnit() {
        return trendDataPrePerWithoutUnit;
    }

    public String getTrendDataWithUnit() {
        return trendDataWithUnit;
    }

    public String getTrendDataWithoutUnit() {
        return trendDataWithoutUnit;
    }

    public String getTrendTime() {
        return trendTime;
    }

    public void setTableTime(String tableTime) {
        this.tableTime = tableTime;
    }

    public void setTrendData(String trendData) {
        this.trendData = trendData;
    }

    public void setTrendDataPre(String trendDataPre) {
        this.trendDataPre = trendDataPre;
    }

    public void setTrendDataPrePer(String trendDataPrePer) {
        this.trendDataPrePer = trendDataPrePer;
    }

    public void setTrendDataPrePerWithUnit(String trendDataPrePerWithUnit) {
        this.trendDataPrePerWithUnit = trendDataPrePerWithUnit;
    }

    public void setTrendDataPrePerWithoutUnit(String trendDataPrePerWithoutUnit) {
        this.trendDataPrePerWithoutUnit = trendDataPrePerWithoutUnit;
    }

    public void setTrendDataWithUnit(String trendDataWithUnit) {
        this.trendDataWithUnit = trendDataWithUnit;
    }

    public void setTrendDataWithoutUnit(String trendDataWithoutUnit) {
        this.trendDataWithoutUnit = trendDataWithoutUnit;
    }

    public void setTrendTime(String trendTime) {
        this.trendTime = trendTime;
    }
}
