/*
 * Serializable response holder with a return flag, error code and message, two row lists, two
 * string lists named for x and y coordinates and a unit string, all via plain getters and setters.
 */
package com.mivaro.groupchat.module.model;

import java.io.Serializable;
import java.util.List;

public class OverallDetailModel implements Serializable {

    /**
     * The three status fields are raw strings; nothing here decides success or failure from them.
     */
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private List<IndexListModel> indexList;
    /**
     * Each TrendListModel entry holds a statis_date string and four string counts.
     */
    private List<TrendListModel> trendList;
    /**
     * Nothing ties the sizes of the two coordinate lists to trendList or to each other; code that
     * pairs entries by index must check lengths first.
     */
    private List<String> y_coordinate;
    private List<String> x_coordinate;
    private String unit;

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

    /**
     * Getters return the stored list itself, not a copy, so changes made through it alter this
     * object; any list is null until its setter runs.
     */
    public List<IndexListModel> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<IndexListModel> indexList) {
        this.indexList = indexList;
    }

    public List<TrendListModel> getTrendList() {
        return trendList;
    }

    public void setTrendList(List<TrendListModel> trendList) {
        this.trendList = trendList;
    }

    public List<String> getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    @Override
    public String toString() {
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
