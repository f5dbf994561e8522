/*
 * Holds one point of an indicator trend: a time label and the value in three text forms, plain,
 * with a unit and without one. Nothing here derives one form from another; the caller sets each
 * separately.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub;

import java.io.Serializable;

/**
 * desc   : 直播订正-核心指标趋势子实体
 */
public class CorrectTrendEntity implements Serializable {

    private String trendTime;
    private String trendValue;
    private String trendValueWithUnit;
    private String trendValueWithoutUnit;

    /**
     * set和get方法
     */
    public String getTrendTime() {
        return trendTime;
    }

    public String getTrendValue() {
        return trendValue;
    }

    public String getTrendValueWithUnit() {
        return trendValueWithUnit;
    }

    public String getTrendValueWithoutUnit() {
        return trendValueWithoutUnit;
    }

    public void setTrendTime(String trendTime) {
        this.trendTime = trendTime;
    }

    public void setTrendValue(String trendValue) {
        this.trendValue = trendValue;
    }

    public void setTrendValueWithUnit(String trendValueWithUnit) {
        this.trendValueWithUnit = trendValueWithUnit;
    }

    public void setTrendValueWithoutUnit(String trendValueWithoutUnit) {
        this.trendValueWithoutUnit = trendValueWithoutUnit;
    }

    /**
     * Prints all four fields in declaration order as name='value'; an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "CorrectTrendEntity{" +
                "trendTime='" + trendTime + '\'' +
                ", trendValue='" + trendValue + '\'' +
                ", trendValueWithUnit='" + trendValueWithUnit + '\'' +
                ", trendValueWithoutUnit='" + trendValueWithoutUnit + '\'' +
                '}';
    }

}
