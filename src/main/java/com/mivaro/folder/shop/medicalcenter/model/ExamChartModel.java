/*
 * Describes one chart target by code, name and type, together with its series of ChartModel
 * points. ExamChartResult holds these in trendList.
 */
package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：集合
 */

public class ExamChartModel implements Serializable {
    private String targetCode;
    private String targetName;
    private String targetType;
    /**
     * Stored as the caller built it. Nothing here sorts the points by statisDate or checks them
     * against the x_coordinate list of an ExamChartResult that holds this model.
     */
    private List<ChartModel> chartList;

    public List<ChartModel> getChartList() {
        return chartList;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setChartList(List<ChartModel> chartList) {
        this.chartList = chartList;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    @Override
    public String toString() {
        return "ExamChartModel{" +
                "targetCode='" + targetCode + '\'' +
                ", targetName='" + targetName + '\'' +
                ", targetType='" + targetType + '\'' +
                ", chartList=" + chartList +
                '}';
    }
}
