/*
 * Holds one trend point: an exposure count, a statistics time and a unitless value. All three are
 * strings with no parsing or format checks, so callers convert them as needed.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;

public class TrendModel implements Serializable {

    private String exposureNum;
    private String statisTime;
    private String unitlessValue;

    public String getExposureNum() {
        return exposureNum;
    }

    public void setExposureNum(String exposureNum) {
        this.exposureNum = exposureNum;
    }

    public String getStatisTime() {
        return statisTime;
    }

    public void setStatisTime(String statisTime) {
        this.statisTime = statisTime;
    }

    public String getUnitlessValue() {//(无单位)
        return unitlessValue;
    }

    public void setUnitlessValue(String unitlessValue) {
        this.unitlessValue = unitlessValue;
    }

    /**
     * Prints the three strings in quotes, with null shown as the text null.
     */
    @Override
    public String toString() {
        return "TrendModel{" +
                "exposureNum='" + exposureNum + '\'' +
                ", statisTime='" + statisTime + '\'' +
                ", unitlessValue='" + unitlessValue + '\'' +
                '}';
    }
}
