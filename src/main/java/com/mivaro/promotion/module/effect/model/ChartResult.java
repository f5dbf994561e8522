/*
 * Carries a chart response: a success flag, a failure reason, a unit, the x- and y-axis label
 * lists, and the list of ChartPointEntity points. It is a plain serializable holder with no logic.
 * Nothing in the class checks that the axis lists and the point list have matching lengths.
 */
package com.mivaro.promotion.module.effect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 效果统计图表
 */
public class ChartResult implements Serializable {
    /**
     * A primitive, so it is false until set.
     */
    private boolean operationResult;
    private String faliReason; //失败原因
    private String unit; //单位
    /**
     * The accessor names keep the underscore, as in getX_coordinate, to match the field names.
     */
    private List<String> x_coordinate; //x轴
    private List<String> y_coordinate; //y轴
    /**
     * Any of these lists is null until set, and the getters return the stored list itself, not a
     * copy.
     */
    private List<ChartPointEntity> lists; // 点列表

    public boolean getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getFaliReason() {
        return faliReason;
    }

    public void setFaliReason(String faliReason) {
        this.faliReason = faliReason;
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

    public List<String> getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public List<ChartPointEntity> getLists() {
        return lists;
    }

    public void setLists(List<ChartPointEntity> lists) {
        this.lists = lists;
    }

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
