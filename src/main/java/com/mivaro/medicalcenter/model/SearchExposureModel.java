/*
 * Carries one response with a status flag, error code and message, axis label lists and a unit
 * string. It also holds three data lists: trend, keyword and top-ten entries. Each TrendListModel
 * in trendList holds its own list of TrendModel points, so the trend data is nested two levels
 * deep. The lists are stored and returned as references with no copying or size checks, and
 * nothing here ties x_coordinate labels to trend points.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索曝光情况分析
 */
public class SearchExposureModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private List<String> x_coordinate; //X轴
    private List<String> ly_coordinate;   //Y轴
    private String lunit;
    private List<TrendListModel> trendList;
    private List<KeywordModel> keywordList;
    private List<Top10Model> top10List;

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public String getLunit() {
        return lunit;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    /**
     * Each element wraps a further list of TrendModel points. The outer list can be empty, and an
     * outer entry can have a null exposureList.
     */
    public List<TrendListModel> getTrendList() {
        return trendList;
    }

    public void setTrendList(List<TrendListModel> trendList) {
        this.trendList = trendList;
    }

    public List<KeywordModel> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<KeywordModel> keywordList) {
        this.keywordList = keywordList;
    }

    public List<Top10Model> getTop10List() {
        return top10List;
    }

    public void setTop10List(List<Top10Model> top10List) {
        this.top10List = top10List;
    }

    /**
     * Nested models print through their own toString, so one call renders every trend, keyword and
     * top-ten entry.
     */
    @Override
    public String toString() {
        return "SearchExposureModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", x_coordinate=" + x_coordinate +
                ", ly_coordinate=" + ly_coordinate +
                ", lunit='" + lunit + '\'' +
                ", trendList=" + trendList +
                ", keywordList=" + keywordList +
                ", top10List=" + top10List +
                '}';
    }
}
