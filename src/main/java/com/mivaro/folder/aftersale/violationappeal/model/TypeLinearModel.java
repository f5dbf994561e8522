/*
 * A named series: keyName plus a list of DataListModel points, each with a value, a time label and
 * a second text value. In the sample, keyName is "11" and the list holds two points.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class TypeLinearModel implements Serializable {

    /**
     * keyName : 11
     * dataList : [{"dataY":"1000.00","timeX":"10月","unitlessValueDataY":"7/12"},{"dataY":"5000.00","timeX":"5月","unitlessValueDataY":"2/21"}]
     */

    private String keyName;
    private List<DataListModel> dataList;

    public List<DataListModel> getDataList() {
        return dataList;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * Keeps the given list by reference without copying it.
     */
    public void setDataList(List<DataListModel> dataList) {
        this.dataList = dataList;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    @Override
    public String toString() {
        return "TypeLinearModel{" +
                "keyName='" + keyName + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
