/*
 * Holds one detailed row as three text fields: a time and two trend values.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub;

import java.io.Serializable;

public class CorrectKpiDetailEntity implements Serializable{
    /**
     * Rows carry no identity or ordering of their own; their position in the list is the only
     * order, and duplicate targetTime values are not rejected.
     */
    private String targetTime;
    private String trendData;
    private String trendDataPre;
    public String getTargetTime() {
        return targetTime;
    }

    public String getTrendData() {
        return trendData;
    }

    public String getTrendDataPre() {
        return trendDataPre;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public void setTrendData(String trendData) {
        this.trendData = trendData;
    }

    public void setTrendDataPre(String trendDataPre) {
        this.trendDataPre = trendDataPre;
    }


}
