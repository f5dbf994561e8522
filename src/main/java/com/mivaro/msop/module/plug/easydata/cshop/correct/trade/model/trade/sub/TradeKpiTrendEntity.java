/*
 * Serializable bean for one trend point, holding time, type, raw data and a second value form as
 * strings, with a toString that lists all four.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub;

import java.io.Serializable;

public class TradeKpiTrendEntity implements Serializable {
    /** 时间 */
    private String trendTime;
    /** 指标类型 */
    private String trendType;
    /** 指标数据 */
    private String trendData;
    /**指标数据，折算成以百万为单位的数据 */
    private String unitlessValue;

    @Override
    public String toString() {
        // Fields print in declaration order; a null field shows as 'null' inside quotes.
        return "TradeKpiTrendEntity{" +
                "trendTime='" + trendTime + '\'' +
                ", trendType='" + trendType + '\'' +
                ", trendData='" + trendData + '\'' +
                ", unitlessValue='" + unitlessValue + '\'' +
                '}';
    }

    public String getTrendData() {
        return trendData;
    }

    public String getTrendTime() {
        return trendTime;
    }

    public String getTrendType() {
        return trendType;
    }

    /**
     * Returned as stored; nothing here derives it from trendData, so the two values can disagree
     * if they are set separately.
     */
    public String getUnitlessValue() {
        return unitlessValue;
    }

    public void setTrendData(String trendData) {
        this.trendData = trendData;
    }

    public void setTrendTime(String trendTime) {
        this.trendTime = trendTime;
    }

    public void setTrendType(String trendType) {
        this.trendType = trendType;
    }

    public void setUnitlessValue(String unitlessValue) {
        this.unitlessValue = unitlessValue;
    }
}
