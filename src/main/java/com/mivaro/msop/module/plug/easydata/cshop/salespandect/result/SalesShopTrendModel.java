/*
 * Serializable chart payload made of a list of DataList series, a unit string, and two string
 * lists of axis labels. Nothing here ties the label counts to the size of dataList.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result;

import com.mivaro.msop.module.plug.realtimedata.result.DataList;

import java.io.Serializable;
import java.util.List;

public class SalesShopTrendModel implements Serializable {
    private List<DataList> dataList;
    private String unit;
    /**
     * Field and accessor names both keep the underscore, so name-based mapping sees x_coordinate;
     * rename them together or not at all.
     */
    private List<String> x_coordinate;
    private List<String> y_coordinate;

    public SalesShopTrendModel() {
    }

    public List<DataList> getDataList() {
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

    public void setDataList(List<DataList> dataList) {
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

}
