/*
 * One trend point from a SearchExposureModel series: an exposure count, a statisTime value and a
 * unitlessValue, all stored as strings without parsing.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

public class TrendModel implements Serializable {

    /**
     * Same field name as OverViewModel.exposureNum; both are strings, so a count like "1200" must
     * be parsed before arithmetic.
     */
    private String exposureNum;
    private String statisTime;
    private String unitlessValue;

    public String getExposureNum() {
        return exposureNum;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public String getUnitlessValue() {
        return unitlessValue;
    }

    public void setExposureNum(String exposureNum) {
        this.exposureNum = exposureNum;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public void setUnitlessValue(String unitlessValue) {
        this.unitlessValue = unitlessValue;
    }

    @Override
    public String toString() {
        return "TrendModel{" +
                "exposureNum='" + exposureNum + '\'' +
                ", statisTime='" + statisTime + '\'' +
                ", unitlessValue='" + unitlessValue + '\'' +
                '}';
    }
}
