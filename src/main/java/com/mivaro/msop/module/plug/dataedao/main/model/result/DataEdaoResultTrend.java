/*
 * Trend chart response: the series in trendList, with the JSON keys unit, xCoordinate and
 * yCoordinate bound to lunit, x_coordinate and ly_coordinate.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.google.gson.annotations.SerializedName;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemTrendData;

import java.io.Serializable;
import java.util.List;

public class DataEdaoResultTrend extends BaseResult implements Serializable {

    @SerializedName("trendList")
    public List<ItemTrendData> trendList;
    @SerializedName("unit")
    public String lunit;
    @SerializedName("xCoordinate")
    public List<String> x_coordinate;
    @SerializedName("yCoordinate")
    public List<String> ly_coordinate;

}
