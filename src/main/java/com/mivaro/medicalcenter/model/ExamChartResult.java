/*
 * Carries a chart response: a status flag with error code and message, two axis label lists, a
 * unit string and a list of ExamChartModel trend entries. The coordinate lists and trendList are
 * independent fields, and nothing here checks that their sizes match, so any pairing of labels
 * with entries by index is up to the reader. Every field is a string or a list and stays null
 * until its setter runs.
 */
package com.mivaro.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

public class ExamChartResult implements Serializable{
        private String returnFlag;
        private String errorCode;
        private String errorMsg;
        private List<String> x_coordinate; //X轴
        private List<String> ly_coordinate;   //Y轴
        private String lunit;
        private List<ExamChartModel> trendList;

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
     * The accessor names keep the underscore, so bean-style tools see this property as
     * x_coordinate.
     */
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

    public List<ExamChartModel> getTrendList() {
        return trendList;
    }

    public void setTrendList(List<ExamChartModel> trendList) {
        this.trendList = trendList;
    }

    /**
     * Lists print through List.toString, so each ExamChartModel appears through its own toString.
     */
    @Override
    public String toString() {
        return "ExamChartResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", x_coordinate=" + x_coordinate +
                ", ly_coordinate=" + ly_coordinate +
                ", lunit='" + lunit + '\'' +
                ", trendList=" + trendList +
                '}';
    }
}
