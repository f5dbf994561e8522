/*
 * Carries a trend-chart response: a success flag with a failure reason, the chart unit, the two
 * axis label lists and the list of ChartPointEntity points. All values are plain fields with
 * getters and setters. Nothing ties the lengths of the three lists together.
 */
package com.mivaro.folder.marketing.marketingment.module.effect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：走势图bean
 */

public class ChartResult implements Serializable {
    /**
     * A primitive, so it reads false until set, and an unset result looks the same as a failure.
     */
    private boolean operationResult;    //操作是否成功
    private String faliReason;      //操作失败原因
    private String unit;      //图表单位
    private List<String> x_coordinate;      //横坐标时间值
    private List<String> y_coordinate;      //纵坐标数字值
    private List<ChartPointEntity> lists;       //数据集合

    public String getFaliReason() {
        return faliReason;
    }

    public List<ChartPointEntity> getLists() {
        return lists;
    }

    public boolean getOperationResult() {
        return operationResult;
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

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
    }

    public void setLists(List<ChartPointEntity> lists) {
        this.lists = lists;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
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

    /**
     * The lists are printed through their own toString, so each ChartPointEntity appears in its
     * own format.
     */
    @Override
    public String toString() {
        return "ChartResult{" +
                "operationResult=" + operationResult +
                ", faliReason='" + faliReason + '\'' +
                ", unit='" + unit + '\'' +
                ", x_coordinate=" + x_coordinate +
                ", y_coordinate=" + y_coordinate +
                ", lists=" + lists +
                '}';
    }
}
