/*
 * Holds the figures for a core-indicator card: a month plan, month sales and a month comparison,
 * and the same three for the year. All six are strings, so any number formatting is decided before
 * they are set. The class reports list item type 1 and has a toString that prints all six fields.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem;

import java.io.Serializable;

/**
 * desc   : 直播订正-核心指标卡片List实体
 */
public class CorrectLiveTargetEntity implements Serializable, MultiCorrectLiveTypeListItem {

    /**
     * Month fields come first and year fields after, the order toString prints them in.
     */
    private String planCurrentMonth;
    private String currentMonthSale;
    private String monCompTrd;
    private String planCurrentYear;
    private String currentYearSale;
    private String yearCompTrd;

    /**
     * set和get方法
     */
    public String getCurrentMonthSale() {
        return currentMonthSale;
    }

    public String getCurrentYearSale() {
        return currentYearSale;
    }

    public String getMonCompTrd() {
        return monCompTrd;
    }

    public String getPlanCurrentMonth() {
        return planCurrentMonth;
    }

    public String getPlanCurrentYear() {
        return planCurrentYear;
    }

    public String getYearCompTrd() {
        return yearCompTrd;
    }

    public void setCurrentMonthSale(String currentMonthSale) {
        this.currentMonthSale = currentMonthSale;
    }

    public void setCurrentYearSale(String currentYearSale) {
        this.currentYearSale = currentYearSale;
    }

    public void setMonCompTrd(String monCompTrd) {
        this.monCompTrd = monCompTrd;
    }

    public void setPlanCurrentMonth(String planCurrentMonth) {
        this.planCurrentMonth = planCurrentMonth;
    }

    public void setPlanCurrentYear(String planCurrentYear) {
        this.planCurrentYear = planCurrentYear;
    }

    public void setYearCompTrd(String yearCompTrd) {
        this.yearCompTrd = yearCompTrd;
    }

    /**
     * Builds name='value' pairs in field order; a field never set prints as
     * planCurrentMonth='null', because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "CorrectLiveTargetEntity{" +
                "planCurrentMonth='" + planCurrentMonth + '\'' +
                ", currentMonthSale='" + currentMonthSale + '\'' +
                ", monCompTrd='" + monCompTrd + '\'' +
                ", planCurrentYear='" + planCurrentYear + '\'' +
                ", currentYearSale='" + currentYearSale + '\'' +
                ", yearCompTrd='" + yearCompTrd + '\'' +
                '}';
    }

    /**
     * Type 1 marks the card among the shown entries, which use 0 to 4.
     */
    @Override
    public int getListItemType() {
        return 1;
    }

}
