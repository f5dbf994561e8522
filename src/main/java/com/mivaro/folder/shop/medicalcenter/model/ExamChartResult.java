/*
 * Carries a chart response: status, code and message, the x_coordinate and ly_coordinate string
 * lists, the lunit string, and a trendList of ExamChartModel series, each with its own ChartModel
 * points.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：数据表现
 */

public class ExamChartResult implements Serializable {
    private String returnFlag;//返回状态
    private String errorCode;//错误/提示信息编码
    private String errorMsg;//错误/提示信息内容
    /**
     * All three lists start as null and are stored by reference. Nothing here checks that
     * x_coordinate has as many entries as each series in trendList, so five x values beside a
     * series of four points are accepted as is.
     */
    private List<String> x_coordinate;
    private List<String> ly_coordinate;
    private String lunit;
    private List<ExamChartModel> trendList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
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

    public List<ExamChartModel> getTrendList() {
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

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setTrendList(List<ExamChartModel> trendList) {
        this.trendList = trendList;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    @Override
    public String toString() {
        // Lists print through List.toString, so x_coordinate holding a and b prints as
        // x_coordinate=[a, b], and a null list prints as x_coordinate=null.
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
