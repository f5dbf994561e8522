/*
 * Holds the data behind a search-exposure view: status fields, the x_coordinate and ly_coordinate
 * label lists with their unit text lunit, trend series, keyword rows and top-ten commodity scores.
 * Trend data is nested two levels deep: trendList holds TrendListModel items, and each of their
 * exposureList fields holds TrendModel points. All lists are stored and returned by reference
 * through plain setters and getters, so edits made through a getter change this object.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class SearchExposureModel implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private List<String> x_coordinate;
    private List<String> ly_coordinate;
    private String lunit;
    /**
     * A caller reading a single point writes, for example,
     * getTrendList().get(0).getExposureList().get(0); either list may be null if it was never set.
     */
    private List<TrendListModel> trendList;
    private List<KeywordModel> keywordList;
    /**
     * Uses Top10Model, which has the same commodityName and score fields as the Top10ListModel
     * used by SearchQualScoreResult.
     */
    private List<Top10Model> top10List;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<KeywordModel> getKeywordList() {
        return keywordList;
    }

    public String getLunit() {
        return lunit;
    }

    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<Top10Model> getTop10List() {
        return top10List;
    }

    public List<TrendListModel> getTrendList() {
        return trendList;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setKeywordList(List<KeywordModel> keywordList) {
        this.keywordList = keywordList;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTop10List(List<Top10Model> top10List) {
        this.top10List = top10List;
    }

    public void setTrendList(List<TrendListModel> trendList) {
        this.trendList = trendList;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    @Override
    public String toString() {
        // Lists are concatenated through their own toString, so the output of each nested element
        // appears inline.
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
