/*
 * Holds one KPI trend series. It carries the KPI type, kpiTRD, value and unit as Strings, two
 * lists of DataList points (dataList and lastDataList), and x and y coordinate arrays. The plain
 * accessors read each field or replace it whole.
 */
package com.mivaro.msop.module.plug.realtimedata.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KpiTrdLists implements Serializable {
    /**
     * Both lists and both arrays start empty rather than null, so the getters return a zero-length
     * list or array until a setter stores something else.
     */
    private List<DataList> dataList = new ArrayList<>();
    private String[] y_coordinate = new String[0];//字段数组,y轴坐标
    private String[] x_coordinate = new String[0];//字段数组,横轴坐标
    private String kpiTRD;
    private String kpiType;
    private String kpiValue;
    private String unit;
    private List<DataList> lastDataList = new ArrayList<>();

    public List<DataList> getDataList() {
        return dataList;
    }

    public String getKpiTRD() {
        return kpiTRD;
    }

    public String getKpiType() {
        return kpiType;
    }

    /**
     * Only codes "1" to "5" have labels here. Codes "6" to "9", which KpiList names, return an
     * empty string, as does any other code. A null kpiType throws NullPointerException in the
     * switch.
     */
    public String getKpiTypeName() {
        switch (kpiType) {
            case "1":
                return "销售金额";
            case "2":
                return "商品页访客数";
            case "3":
                return "销售数量";
            case "4":
                return "销售数量排名";
            case "5":
                return "销售金额排名";
            default:
                return "";
        }
    }

    public String getKpiValue() {
        return kpiValue;
    }

    public List<DataList> getLastDataList() {
        return lastDataList;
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

    public void setKpiTRD(String kpiTRD) {
        this.kpiTRD = kpiTRD;
    }

    public void setKpiType(String kpiType) {
        this.kpiType = kpiType;
    }

    public void setKpiValue(String kpiValue) {
        this.kpiValue = kpiValue;
    }

    public void setLastDataList(List<DataList> lastDataList) {
        this.lastDataList = lastDataList;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * The array is stored by reference, so later changes the caller makes to it show in
     * getX_coordinate().
     */
    public void setX_coordinate(String[] x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setY_coordinate(String[] y_coordinate) {
        this.y_coordinate = y_coordinate;
    }
}
