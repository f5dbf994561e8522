/*
 * Holds the data for the buyer transaction chart: two DataList series, a unit string, and the
 * labels for the x and y axes. Each setter stores the reference it is given, and each getter
 * returns that same reference. No copy is made, so changes to a list made elsewhere show up here.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result;

import com.mivaro.msop.module.plug.realtimedata.result.DataList;

import java.io.Serializable;
import java.util.List;

/**
 * 买家year 交易
 */
public class YBuyerTransModel implements Serializable {

    private List<DataList> trans_buyer_num;  //交易买家信息数组
    private List<DataList> trans_uv_num;  //交易转化信息数组
    private String unit;  //交易买家数单位
    private List<String> x_coordinate;  //横坐标信息
    private List<String> y_coordinate;  //纵坐标信息

    /**
     * This returns the stored list itself, which is null until set.
     */
    public List<DataList> getTrans_buyer_num() {
        return trans_buyer_num;
    }

    public List<DataList> getTrans_uv_num() {
        return trans_uv_num;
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

    public void setTrans_buyer_num(List<DataList> trans_buyer_num) {
        this.trans_buyer_num = trans_buyer_num;
    }

    public void setTrans_uv_num(List<DataList> trans_uv_num) {
        this.trans_uv_num = trans_uv_num;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Nothing ties the length of this list to the series lists; the setters check no sizes.
     */
    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }
}
