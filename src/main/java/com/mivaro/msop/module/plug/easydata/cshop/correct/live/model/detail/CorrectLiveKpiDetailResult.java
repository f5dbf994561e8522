/*
 * Carries one detail response as a mutable bean: status strings, three lists of KeyValueEntity,
 * strings named last1D, last7D and last30D, a chart series with axis labels and units, five
 * summary values and a list of detailed rows. Every getter returns the stored field as is and
 * every setter overwrites it, so nothing is computed, validated or copied here. The chart, value
 * and row groups use the same names and types as CorrectLiveDetailChartEntity,
 * CorrectLiveKpiDetailValueEntity and CorrectLiveDetailListEntity, which each hold one group as a
 * typed list item.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectKpiDetailEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectTrendDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so Java derives one from the class
 * structure; adding, removing or retyping a field changes it and affects reading previously
 * serialized instances.
 */
public class CorrectLiveKpiDetailResult implements Serializable{

    /**
     * Under the JavaBeans naming rule, getRT maps to the property RT, which stays upper case
     * because its first two letters are capitals, while getLast1D maps to last1D and
     * getX_coordinate to x_coordinate.
     */
    private String    RT;
    private String    errorCode;
    /**
     * dateList, monthList and weekList stay null until set, so callers must null-check them before
     * iterating.
     */
    private List<KeyValueEntity>  dateList;
    private String    returnFlag;
    private List<KeyValueEntity>  monthList;
    private String    errorMsg;
    private String    last1D;
    private String    last30D;
    private String    last7D;
    private List<KeyValueEntity>  weekList;

    /*图表相关*/
    private List<CorrectTrendDetailEntity> targetTrend;
    /**
     * The axis label lists are independent of targetTrend, and nothing here checks that their
     * sizes match the number of trend points, so a caller that pairs them by index must guard the
     * index.
     */
    private List<String>          y_coordinate;
    private String                y_unit;
    private List<String>          x_coordinate;
    private String                x_unit;

    /*具体值相关*/
    private String                targetValue;
    /**
     * The five summary values are text, so any arithmetic on them needs parsing by the caller,
     * which must also handle null, empty or non-numeric input.
     */
    private String                targetLastAvg;
    private String                targetPre;
    private String                targetType;
    private String                targetPreValue;

    /*列表相关*/
    private List<CorrectKpiDetailEntity> targetDetailedData;


    /**
     * Getters return the stored list itself, not a copy, so changes made through a returned list
     * show in this object.
     */
    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLast1D() {
        return last1D;
    }

    public String getLast30D() {
        return last30D;
    }

    public String getLast7D() {
        return last7D;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public String getRT() {
        return RT;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<CorrectKpiDetailEntity> getTargetDetailedData() {
        return targetDetailedData;
    }
    public String getTargetLastAvg() {
        return targetLastAvg;
    }

    public String getTargetPre() {
        return targetPre;
    }

    public String getTargetPreValue() {
        return targetPreValue;
    }

    public List<CorrectTrendDetailEntity> getTargetTrend() {
        return targetTrend;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public String getX_unit() {
        return x_unit;
    }

    public List<String> getY_coordinate() {
        return y_coordinate;
    }

    public String getY_unit() {
        return y_unit;
    }

    /**
     * Setters keep the caller's reference without copying; later changes to that list remain
     * visible here, and passing null clears the field.
     */
    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLast1D(String last1D) {
        this.last1D = last1D;
    }

    public void setLast30D(String last30D) {
        this.last30D = last30D;
    }

    public void setLast7D(String last7D) {
        this.last7D = last7D;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setRT(String RT) {
        this.RT = RT;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTargetDetailedData(List<CorrectKpiDetailEntity> targetDetailedData) {
        this.targetDetailedData = targetDetailedData;
    }
    public void setTargetLastAvg(String targetLastAvg) {
        this.targetLastAvg = targetLastAvg;
    }

    public void setTargetPre(String targetPre) {
        this.targetPre = targetPre;
    }

    public void setTargetPreValue(String targetPreValue) {
        this.targetPreValue = targetPreValue;
    }

    public void setTargetTrend(List<CorrectTrendDetailEntity> targetTrend) {
        this.targetTrend = targetTrend;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setX_unit(String x_unit) {
        this.x_unit = x_unit;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public void setY_unit(String y_unit) {
        this.y_unit = y_unit;
    }
}
