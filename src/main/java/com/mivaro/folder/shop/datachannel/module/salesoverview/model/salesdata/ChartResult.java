/*
 * Describes one chart series for the sales overview: a field code, name, value, unit and
 * permission, a checked flag, the list of points and the axis label lists; DhSalesData carries a
 * list of these.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.salesdata;

import java.io.Serializable;
import java.util.List;

public class ChartResult implements Serializable {

    /**
     * Values are stored as strings as received, and no number parsing happens here.
     */
    private String fieldValue;
    private String unit;
    private String fieldCode;
    private String fieldName;
    private String fieldPermission;
    private boolean checked;
    /**
     * Points of the series; stays null until setDataList is called, as do both axis lists.
     */
    private List<ChartPointEntity> dataList;
    /**
     * Axis labels are stored apart from dataList, so nothing here checks their sizes against the
     * point count.
     */
    private List<String> y_coordinate;
    private List<String> x_coordinate;

    public List<ChartPointEntity> getDataList() {
        return dataList;
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldPermission() {
        return fieldPermission;
    }

    public String getFieldValue() {
        return fieldValue;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDataList(List<ChartPointEntity> dataList) {
        this.dataList = dataList;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldPermission(String fieldPermission) {
        this.fieldPermission = fieldPermission;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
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
