/*
 * Carries a core-indicator list response: the KPI rows, an error code and message with a return
 * flag, four period fields (RT, last1D, last7D, last30D) and three key-value option lists for
 * dates, weeks and months. Every field is plain data with no default, so each is null until its
 * setter runs. Getters return the stored reference rather than a copy.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.kpilist;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 直播订正-核心指标列表实体
 */
public class CorrectLiveKpiListResult implements Serializable {

    /**
     * Same element type as rtInfoList in CorrectLiveKpiEntity, so rows can move between the two
     * without conversion.
     */
    private List<CorrectKpiEntity> dataList;
    /**
     * Period fields are kept as text; nothing in this class parses them.
     */
    private String RT;
    private String last1D;
    private String last7D;
    private String last30D;
    /**
     * errorCode, errorMsg and returnFlag are separate strings; this class does not link a flag
     * value to the presence of an error.
     */
    private String errorCode;
    private String errorMsg;
    private String returnFlag;
    /**
     * Option lists hold KeyValueEntity items from the time-filter widget package.
     */
    private List<KeyValueEntity> dateList;
    private List<KeyValueEntity> weekList;
    private List<KeyValueEntity> monthList;

    /**
     * set和get方法
     */
    public List<CorrectKpiEntity> getDataList() {
        return dataList;
    }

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

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setDataList(List<CorrectKpiEntity> dataList) {
        this.dataList = dataList;
    }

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

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }

}
