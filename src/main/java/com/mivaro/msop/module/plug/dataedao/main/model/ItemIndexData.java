/*
 * Gson maps the JSON keys dataCode, dataName, dataValue, incrementVal, trendList, yCoordinate,
 * xCoordinate and unit onto fields with different names. A field can be renamed without affecting
 * parsing, but each annotation value must match its JSON key. Numbers are kept as strings, and
 * each entry carries its own trend points and axis label lists.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemIndexData implements Serializable {
    @SerializedName("dataCode")
    public String indexCode;
    @SerializedName("dataName")
    public String indexName;
    @SerializedName("dataValue")
    public String indexValue;
    @SerializedName("incrementVal")
    public String incre;
    @SerializedName("trendList")
    public List<ItemTrendData> trendList;
    @SerializedName("yCoordinate")
    public List<String> ly_coordinate;
    @SerializedName("xCoordinate")
    public List<String> x_coordinate;
    @SerializedName("unit")
    public String lunit;

}
