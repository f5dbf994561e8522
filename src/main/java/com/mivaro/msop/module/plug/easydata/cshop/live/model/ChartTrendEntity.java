/*
 * Serializable holder for one line chart: a list of points, a unit string, and string labels for
 * the x and y axes. It is also a multi-type list item, so a mixed list can hold it beside the
 * other model entities in this package.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 折线
 */
public class ChartTrendEntity implements Serializable,MultiTypeListItem {
    private List<ChartPointEntity> dataList;
    private String unit;
    /**
     * The axis labels are kept as lists separate from dataList, so their lengths are not tied to
     * the number of points.
     */
    private List<String> x_coordinate;
    private List<String> y_coordinate;

    public List<ChartPointEntity> getDataList() {
        return dataList;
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

    public void setDataList(List<ChartPointEntity> dataList) {
        this.dataList = dataList;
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
        return "ChartTrendEntity{" +
                "dataList=" + dataList +
                ", unit='" + unit + '\'' +
                ", x_coordinate=" + x_coordinate +
                ", y_coordinate=" + y_coordinate +
                '}';
    }

    /**
     * Type 1 sets the trend chart apart from the other items in this package, which return 0, 3
     * and 4.
     */
    @Override
    public int getListItemType() {
        return 1;
    }
}
