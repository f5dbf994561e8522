/*
 * A metric's chart series: the list of DataList points, a unit and the labels for the x and y
 * axes.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdxRes implements Serializable {
    private List<DataList> dataList = new ArrayList<DataList>();
    private String unit;
    /**
     * Both axis arrays start empty rather than null, so reading their length on a fresh object
     * works; the setters store whatever array is passed, null included.
     */
    private String[] y_coordinate = new String[0];
    private String[] x_coordinate = new String[0];

    public List<DataList> getDataList() {
        return dataList;
    }

    public String getUnit() {
        return unit;
    }

    public String[] getX_coordinate() {
        return x_coordinate;
    }

    public String[] getY_coordinate() {
        return y_coordinate;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setX_coordinate(String[] x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setY_coordinate(String[] y_coordinate) {
        this.y_coordinate = y_coordinate;
    }
}
