/*
 * Carries a service-star response as a plain serializable holder. It holds the call status with an
 * error code and message, the merchant's name, service grade, display time, tip flag and text,
 * this year's running service score and its overall average, and lists for service parent indexes,
 * trend sections, parent indexes, display items and index details. All values pass through plain
 * getters and setters without validation, and no field is derived from another. Unlike
 * ComplexLevelResult, the grade here is exposed only as its raw code, with no text label.
 */
package com.mivaro.businessgrowth.astrolabe.result;

import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;
import com.mivaro.businessgrowth.astrolabe.bean.ParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.bean.SerParentIndexBean;
import com.mivaro.businessgrowth.astrolabe.bean.TrendSectionBean;
import com.mivaro.businessgrowth.astrolabe.model.IndexDetailModel;

import java.io.Serializable;
import java.util.List;

/**
 * 服务星级
 */
public class ServiceStarResult implements Serializable {
    private String returnFlag;//	调用结果
    private String errorCode;
    private String errorMsg;
    private String vendorNm;//	商家名称
    /**
     * Raw grade code only; no method here maps it to a label.
     */
    private String serVendorGrade;//	服务商家评级
    /**
     * Kept as an unformatted String; this class does not parse or format the time.
     */
    private String showTime;//	商家等级评定时间
    private String tipFlag;//	提示标签
    private String tipDesc;//	提示内容
    /**
     * Two parent-index lists with different element types, SerParentIndexBean here and
     * ParentIndexBean below, are held side by side and set separately.
     */
    private List<SerParentIndexBean> serParentIndexList;
    private List<TrendSectionBean> trendSectionList;
    /**
     * This score and the average below are Strings, so any numeric comparison between them has to
     * parse them outside this class.
     */
    private String serVendorScore;//	本年截至当前累计服务得分
    private String avgSnhdSerVendorScore;//	本年服务得分总均值
    private List<ParentIndexBean> parentIndexList;
    /**
     * Holds the same element type as ComplexLevelResult's equityPageList, under a different name,
     * so its accessors are getDisplayList and setDisplayList.
     */
    private List<EquityPageBean> displayList;
    private List<IndexDetailModel> indexDetailList;

    /**
     * Getters return the stored references, so a returned list that is changed also changes this
     * result.
     */
    public String getAvgSnhdSerVendorScore() {
        return avgSnhdSerVendorScore;
    }

    public List<EquityPageBean> getDisplayList() {
        return displayList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<IndexDetailModel> getIndexDetailList() {
        return indexDetailList;
    }

    public List<ParentIndexBean> getParentIndexList() {
        return parentIndexList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<SerParentIndexBean> getSerParentIndexList() {
        return serParentIndexList;
    }

    public String getSerVendorGrade() {
        return serVendorGrade;
    }

    public String getSerVendorScore() {
        return serVendorScore;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTipDesc() {
        return tipDesc;
    }

    public String getTipFlag() {
        return tipFlag;
    }

    public List<TrendSectionBean> getTrendSectionList() {
        return trendSectionList;
    }

    public String getVendorNm() {
        return vendorNm;
    }

    /**
     * Setters assign the argument directly, with no copy, no trimming and no null check.
     */
    public void setAvgSnhdSerVendorScore(String avgSnhdSerVendorScore) {
        this.avgSnhdSerVendorScore = avgSnhdSerVendorScore;
    }

    public void setDisplayList(List<EquityPageBean> displayList) {
        this.displayList = displayList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIndexDetailList(List<IndexDetailModel> indexDetailList) {
        this.indexDetailList = indexDetailList;
    }

    public void setParentIndexList(List<ParentIndexBean> parentIndexList) {
        this.parentIndexList = parentIndexList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSerParentIndexList(List<SerParentIndexBean> serParentIndexList) {
        this.serParentIndexList = serParentIndexList;
    }

    public void setSerVendorGrade(String serVendorGrade) {
        this.serVendorGrade = serVendorGrade;
    }

    public void setSerVendorScore(String serVendorScore) {
        this.serVendorScore = serVendorScore;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTipDesc(String tipDesc) {
        this.tipDesc = tipDesc;
    }

    public void setTipFlag(String tipFlag) {
        this.tipFlag = tipFlag;
    }

    public void setTrendSectionList(List<TrendSectionBean> trendSectionList) {
        this.trendSectionList = trendSectionList;
    }

    public void setVendorNm(String vendorNm) {
        this.vendorNm = vendorNm;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not accessor order; String values are single-quoted,
        // lists use their own toString, and nulls appear as "null".
        return "ServiceStarResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", vendorNm='" + vendorNm + '\'' +
                ", serVendorGrade='" + serVendorGrade + '\'' +
                ", showTime='" + showTime + '\'' +
                ", tipFlag='" + tipFlag + '\'' +
                ", tipDesc='" + tipDesc + '\'' +
                ", serParentIndexList=" + serParentIndexList +
                ", trendSectionList=" + trendSectionList +
                ", serVendorScore='" + serVendorScore + '\'' +
                ", avgSnhdSerVendorScore='" + avgSnhdSerVendorScore + '\'' +
                ", parentIndexList=" + parentIndexList +
                ", displayList=" + displayList +
                ", indexDetailList=" + indexDetailList +
                '}';
    }
}
