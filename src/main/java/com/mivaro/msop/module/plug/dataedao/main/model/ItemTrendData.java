/*
 * One trend point: Gson reads JSON "time" into statisDate and "value" into kpiValue, while
 * indexValue keeps its own name.
 */
package com.mivaro.msop.module.plug.dataedao.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemTrendData implements Serializable {

    public String indexValue;
    @SerializedName("time")
    public String statisDate;
    @SerializedName("value")
    public String kpiValue;

}
