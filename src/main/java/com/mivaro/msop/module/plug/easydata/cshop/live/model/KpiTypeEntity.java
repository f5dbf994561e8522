/*
 * Serializable holder for one indicator: its code, current value, comparison value and the
 * comparison's rate of change, all as strings, plus a checked flag for selection state. It is a
 * multi-type list item of type 0.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;

/**
 * 指标数据
 */
public class KpiTypeEntity implements MultiTypeListItem, Serializable {

    private String kpiTypeCode;                             //指标编码

    private String kpiVal;                                  //指标值

    private String mKpiVal;                                 //比较值

    private String mKpiValRate;                             //比较值变化率

    /**
     * Defaults to false, so a newly built item is unchecked until setChecked runs. Unlike the
     * other fields, it holds state rather than indicator data.
     */
    private boolean checked;


    public String getKpiTypeCode() {
        return kpiTypeCode;
    }

    public String getKpiVal() {
        return kpiVal;
    }

    /**
     * The getter and setter for the rate drop the field's m prefix, so bean-style property mapping
     * sees a property named kpiValRate.
     */
    public String getKpiValRate() {
        return mKpiValRate;
    }

    public String getMKpiVal() {
        return mKpiVal;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setKpiTypeCode(String kpiTypeCode) {
        this.kpiTypeCode = kpiTypeCode;
    }

    public void setKpiVal(String kpiVal) {
        this.kpiVal = kpiVal;
    }

    public void setKpiValRate(String kpiValRate) {
        this.mKpiValRate = kpiValRate;
    }

    public void setMKpiVal(String MKpiVal) {
        this.mKpiVal = MKpiVal;
    }

    /**
     * Prints the checked flag with the indicator values, so logs show selection state too.
     */
    @Override
    public String toString() {
        return "KpiTypeEntity{" +
                "kpiTypeCode='" + kpiTypeCode + '\'' +
                ", kpiVal='" + kpiVal + '\'' +
                ", mKpiVal='" + mKpiVal + '\'' +
                ", mKpiValRate='" + mKpiValRate + '\'' +
                ", checked=" + checked +
                '}';
    }

    @Override
    public int getListItemType() {
        return 0;
    }
}
