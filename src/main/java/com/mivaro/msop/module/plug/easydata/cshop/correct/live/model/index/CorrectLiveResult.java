/*
 * Carries the index response as a mutable bean: status strings, one chart series with axis labels
 * and units, category and sales strings with a list of CorrectKpiEntity, two comparison strings,
 * two goods lists and a list of CorrectFlowEntity. Every getter returns the stored field and every
 * setter overwrites it, with no computation, validation or copying. The status and chart fields
 * share names and types with CorrectLiveKpiDetailResult, but the two classes share no supertype,
 * so code that reads both must handle each type separately.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectFlowEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectKpiEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectPayEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectVisitorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * All fields start as null, and a result with only the status fields set is valid at this level,
 * so readers must null-check every list before iterating.
 */
public class CorrectLiveResult implements Serializable{

    /*
    * 共用
    * */
    private String errorCode;
    /**
     * Nothing links errorCode, errorMsg and returnFlag, so a caller must not assume errorMsg is
     * set whenever errorCode is.
     */
    private String errorMsg;
    private String returnFlag;

    /*图表*/
    private List<CorrectTrendEntity>      trendList;
    /**
     * The axis lists and trendList are independent, and nothing here makes their lengths agree.
     */
    private List<String>                  y_coordinate;
    private String                        y_unit;
    private List<String>                  x_coordinate;
    private String                        x_unit;

    /*品类信息并绑定RT信息*/
    private String                        cateLevel;
    /**
     * The sale and plan figures are strings, so comparing currentMonthSale with planCurrentMonth
     * needs parsing, and the caller must handle empty or non-numeric text.
     */
    private String                        cateLevelRank;
    private String                        vendorNm;
    private String                        currentYearSale;
    private String                        planCurrentMonth;
    private String                        currentMonthSale;
    private String                        planCurrentYear;
    private List<CorrectKpiEntity>        rtInfoList;

    /*目标销售数据*/
    private String                        monCompTrd;
    /**
     * Both comparison strings are stored exactly as given; nothing here derives them from the sale
     * and plan fields, so changing those fields does not refresh these.
     */
    private String                        yearCompTrd;

    /*TOP商品排行信息*/
    private List<CorrectPayEntity>        payAmnGdstList;
    /**
     * Each goods list keeps whatever order the setter was given, since nothing here sorts.
     */
    private List<CorrectVisitorEntity>    uvGdsList;

    /*客流*/
    private List<CorrectFlowEntity>       mbTrafficTp;

    public String getCateLevel() {
        return cateLevel;
    }

    public String getCateLevelRank() {
        return cateLevelRank;
    }

    public String getCurrentMonthSale() {
        return currentMonthSale;
    }

    public String getCurrentYearSale() {
        return currentYearSale;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<CorrectFlowEntity> getMbTrafficTp() {
        return mbTrafficTp;
    }

    public String getMonCompTrd() {
        return monCompTrd;
    }

    public List<CorrectPayEntity> getPayAmnGdstList() {
        return payAmnGdstList;
    }

    public String getPlanCurrentMonth() {
        return planCurrentMonth;
    }

    public String getPlanCurrentYear() {
        return planCurrentYear;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<CorrectKpiEntity> getRtInfoList() {
        return rtInfoList;
    }

    /**
     * Getters hand out the stored list itself, so adding to or removing from a returned list
     * changes this result.
     */
    public List<CorrectTrendEntity> getTrendList() {
        return trendList;
    }

    public List<CorrectVisitorEntity> getUvGdsList() {
        return uvGdsList;
    }

    public String getVendorNm() {
        return vendorNm;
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

    public String getYearCompTrd() {
        return yearCompTrd;
    }

    public void setCateLevel(String cateLevel) {
        this.cateLevel = cateLevel;
    }

    public void setCateLevelRank(String cateLevelRank) {
        this.cateLevelRank = cateLevelRank;
    }

    public void setCurrentMonthSale(String currentMonthSale) {
        this.currentMonthSale = currentMonthSale;
    }

    public void setCurrentYearSale(String currentYearSale) {
        this.currentYearSale = currentYearSale;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMbTrafficTp(List<CorrectFlowEntity> mbTrafficTp) {
        this.mbTrafficTp = mbTrafficTp;
    }

    public void setMonCompTrd(String monCompTrd) {
        this.monCompTrd = monCompTrd;
    }

    public void setPayAmnGdstList(List<CorrectPayEntity> payAmnGdstList) {
        this.payAmnGdstList = payAmnGdstList;
    }

    public void setPlanCurrentMonth(String planCurrentMonth) {
        this.planCurrentMonth = planCurrentMonth;
    }

    public void setPlanCurrentYear(String planCurrentYear) {
        this.planCurrentYear = planCurrentYear;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Setters keep the given reference without copying, and passing null clears the field.
     */
    public void setRtInfoList(List<CorrectKpiEntity> rtInfoList) {
        this.rtInfoList = rtInfoList;
    }

    public void setTrendList(List<CorrectTrendEntity> trendList) {
        this.trendList = trendList;
    }

    public void setUvGdsList(List<CorrectVisitorEntity> uvGdsList) {
        this.uvGdsList = uvGdsList;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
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

    public void setYearCompTrd(String yearCompTrd) {
        this.yearCompTrd = yearCompTrd;
    }
}
