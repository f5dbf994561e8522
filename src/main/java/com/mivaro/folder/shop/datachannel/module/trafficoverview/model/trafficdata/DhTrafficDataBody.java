/*
 * Holds one traffic metric as a serializable bean: its code, name, value, ratio strings, a checked
 * flag and its per-period points. The landscape chart reads a list of these from the Intent
 * bundle. It draws one line for each checked entry whose fieldCode it knows. It also indexes each
 * entry's dataList by the touched point to build tooltips.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 流量数据流量明细
 * </p>
 */
public class DhTrafficDataBody implements Serializable {
    
    /**
     * Each point's statisTime becomes an x value and its unitValue a y value. The tooltip reads
     * this list at the touched point index, so a checked entry needs at least as many points as
     * the chart can report.
     */
    private List<DhTrafficStatisDataBody> dataList;
    
    /**
     * Matched exactly against expoNum, uvNum, ratOrderTrans, ratBuyTrans and ratOOS. Any other
     * code draws no line and adds no tooltip entry, even when checked.
     */
    private String fieldCode;
    
    private String fieldName;
    
    private String fieldPermission;
    
    private String fieldValue;
    
    private String ratioByDay;
    
    private String ratioByMonth;
    
    private String ratioByWeek;
    
    private String ratioDayByWeek;
    
    /**
     * Only entries with this flag set are drawn, and only they count when the chart's axis layout
     * is chosen.
     */
    private boolean isChecked;
    
    public List<DhTrafficStatisDataBody> getDataList() {
        return dataList;
    }
    
    public String getFieldCode() {
        return fieldCode;
    }
    
    public String getFieldName() {
        return fieldName;
    }
    
    public String getFieldPermission() {
        return fieldPermission;
    }
    
    public String getFieldValue() {
        return fieldValue;
    }
    
    public String getRatioByDay() {
        return ratioByDay;
    }
    
    public String getRatioByMonth() {
        return ratioByMonth;
    }
    
    public String getRatioByWeek() {
        return ratioByWeek;
    }
    
    public String getRatioDayByWeek() {
        return ratioDayByWeek;
    }
    
    public boolean isChecked() {
        return isChecked;
    }
    
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    
    public void setDataList(List<DhTrafficStatisDataBody> dataList) {
        this.dataList = dataList;
    }
    
    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }
    
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    
    public void setFieldPermission(String fieldPermission) {
        this.fieldPermission = fieldPermission;
    }
    
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
    
    public void setRatioByDay(String ratioByDay) {
        this.ratioByDay = ratioByDay;
    }
    
    public void setRatioByMonth(String ratioByMonth) {
        this.ratioByMonth = ratioByMonth;
    }
    
    public void setRatioByWeek(String ratioByWeek) {
        this.ratioByWeek = ratioByWeek;
    }
    
    public void setRatioDayByWeek(String ratioDayByWeek) {
        this.ratioDayByWeek = ratioDayByWeek;
    }
    
}
