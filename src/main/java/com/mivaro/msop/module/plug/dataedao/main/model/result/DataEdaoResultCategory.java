/*
 * Response for the category breakdown: the BaseResult status plus the first-level categories under
 * the JSON key data; an empty list makes the screen show its no-data state.
 */
package com.mivaro.msop.module.plug.dataedao.main.model.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataEdaoResultCategory extends BaseResult implements Serializable {

    @SerializedName("data")
    private List<DataEdaoCategory> dataList;

    public List<DataEdaoCategory> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataEdaoCategory> dataList) {
        this.dataList = dataList;
    }
}
