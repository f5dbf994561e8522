/*
 * Models a parsed flow analysis response: a result code and message, the headline figures as
 * strings, week, month and day lists of KeyValueEntity, and the breakdown lists shared with
 * FlowAnalysisDataBody. Every list field starts as an empty ArrayList, so an instance whose list
 * was never set reads as empty rather than null. Accessors only read and replace fields; nothing
 * here validates the code or converts any value.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowAnalysisDataJsonResult implements Serializable {
    /**
     * resultMsg and resultCode are plain strings; this class attaches no meaning to any value of
     * them.
     */
    private String resultMsg;
    private String dealRate;
    private String browseNum;
    private String visitorNum;
    /**
     * Date lists use KeyValueEntity here, while DateBody holds the same three groups as DateList,
     * so moving them between the two needs a conversion per entry.
     */
    private List<KeyValueEntity> weekList = new ArrayList<>();
    private List<KeyValueEntity> monthList = new ArrayList<>();
    private List<KeyValueEntity> dateList = new ArrayList<>();
    /**
     * Breakdown lists have the same element types as in FlowAnalysisDataBody, so they can be
     * passed across by reference, which leaves both objects sharing one list.
     */
    private List<DealRateDist> dealRateDist = new ArrayList<>();
    private List<DealAmountDist> dealAmountDist = new ArrayList<>();
    /**
     * dealAmount is kept as a string like the other headline figures, set apart from them only in
     * field order.
     */
    private String dealAmount;
    private String resultCode;
    private List<VisitedTop5> visitedTop5 = new ArrayList<>();
    private List<VisitorDist> visitorDist = new ArrayList<>();
    private List<BrowseDist> browseDist = new ArrayList<>();
    private List<SourceAnalysis> sourceAnalysis = new ArrayList<>();


    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getDealRate() {
        return dealRate;
    }

    public void setDealRate(String dealRate) {
        this.dealRate = dealRate;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    public void setVisitorNum(String visitorNum) {
        this.visitorNum = visitorNum;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    /**
     * Each setter stores the given list itself; a null argument makes the getter return null
     * afterward.
     */
    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }

    public List<DealRateDist> getDealRateDist() {
        return dealRateDist;
    }

    public void setDealRateDist(List<DealRateDist> dealRateDist) {
        this.dealRateDist = dealRateDist;
    }

    public List<DealAmountDist> getDealAmountDist() {
        return dealAmountDist;
    }

    public void setDealAmountDist(List<DealAmountDist> dealAmountDist) {
        this.dealAmountDist = dealAmountDist;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(String dealAmount) {
        this.dealAmount = dealAmount;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<VisitedTop5> getVisitedTop5() {
        return visitedTop5;
    }

    public void setVisitedTop5(List<VisitedTop5> visitedTop5) {
        this.visitedTop5 = visitedTop5;
    }

    public List<VisitorDist> getVisitorDist() {
        return visitorDist;
    }

    public void setVisitorDist(List<VisitorDist> visitorDist) {
        this.visitorDist = visitorDist;
    }

    public List<BrowseDist> getBrowseDist() {
        return browseDist;
    }

    public void setBrowseDist(List<BrowseDist> browseDist) {
        this.browseDist = browseDist;
    }

    public List<SourceAnalysis> getSourceAnalysis() {
        return sourceAnalysis;
    }

    public void setSourceAnalysis(List<SourceAnalysis> sourceAnalysis) {
        this.sourceAnalysis = sourceAnalysis;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    /**
     * toString lists fields in an order different from their declaration, with dealAmount and
     * resultCode between the breakdown lists; strings appear quoted, lists through their own
     * toString.
     */
    @Override
    public String toString() {
        return "FlowAnalysisDataJsonResult{" +
                "resultMsg='" + resultMsg + '\'' +
                ", dealRate='" + dealRate + '\'' +
                ", browseNum='" + browseNum + '\'' +
                ", visitorNum='" + visitorNum + '\'' +
                ", weekList=" + weekList +
                ", dealRateDist=" + dealRateDist +
                ", dealAmountDist=" + dealAmountDist +
                ", dealAmount='" + dealAmount + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", visitedTop5=" + visitedTop5 +
                ", visitorDist=" + visitorDist +
                ", browseDist=" + browseDist +
                ", monthList=" + monthList +
                ", dateList=" + dateList +
                ", sourceAnalysis=" + sourceAnalysis +
                '}';
    }
}
