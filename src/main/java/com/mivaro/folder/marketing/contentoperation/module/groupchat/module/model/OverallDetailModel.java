/*
 * Serializable holder for a result with status fields (returnFlag, errorCode, errorMsg), an
 * indexList, a trendList of dated TrendListModel rows, two lists of coordinate labels and a unit
 * string. Each field is only stored and returned, and stays null until set.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model;

import java.io.Serializable;
import java.util.List;

public class OverallDetailModel implements Serializable{

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private List<IndexListModel> indexList;
    /**
     * Rows are kept in the order supplied; nothing here sorts them by statis_date.
     */
    private List<TrendListModel> trendList;
    /**
     * Both coordinate lists hold labels as text; nothing here checks that their lengths match each
     * other or match trendList.
     */
    private List<String> y_coordinate;
    private List<String> x_coordinate;
    /**
     * A single unit string covers the whole model, not each row.
     */
    private String unit;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<IndexListModel> getIndexList() {
        return indexList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<TrendListModel> getTrendList() {
        return trendList;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public List<String> getY_coordinate() {
        return y_coordinate;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIndexList(List<IndexListModel> indexList) {
        this.indexList = indexList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTrendList(List<TrendListModel> trendList) {
        this.trendList = trendList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    @Override
    public String toString() {
        // The lists are printed through their own toString, so the element types decide how the
        // rows appear.
        return "OverallDetailModel{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", indexList=" + indexList +
                ", trendList=" + trendList +
                ", y_coordinate=" + y_coordinate +
                ", x_coordinate=" + x_coordinate +
                ", unit='" + unit + '\'' +
                '}';
    }
}
