/*
 * Serializable middle level of the authority tree: a named group, dataListName, holding a list of
 * MyAuthorityListModel entries. No default list is created, so getDataList returns null until
 * setDataList is called.
 */
package com.mivaro.msop.entity.mine;

import java.io.Serializable;
import java.util.List;

public class MyAuthorityTrunkListModel implements Serializable {

    private List<MyAuthorityListModel> dataList;
    private String dataListName;

    public List<MyAuthorityListModel> getDataList() {
        return dataList;
    }

    public String getDataListName() {
        return dataListName;
    }

    public void setDataList(List<MyAuthorityListModel> dataList) {
        this.dataList = dataList;
    }

    public void setDataListName(String dataListName) {
        this.dataListName = dataListName;
    }

    /**
     * The nested entries render through MyAuthorityListModel.toString, and a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "MyAuthorityTrunkListModel{" +
                "dataListName='" + dataListName + '\'' +
                ", dataList=" + dataList +
                '}';
    }
}
