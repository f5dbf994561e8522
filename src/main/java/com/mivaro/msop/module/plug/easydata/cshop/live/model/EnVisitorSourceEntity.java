/*
 * Serializable wrapper that holds a list of visitor source rows as one multi-type list item. It
 * returns type 4, the same number that each VisitorSourceEntity inside it returns.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;
import java.util.List;

public class EnVisitorSourceEntity implements Serializable, MultiTypeListItem {
    private List<VisitorSourceEntity> dataList;

    public List<VisitorSourceEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<VisitorSourceEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "EnVisitorSourceEntity{" +
                "dataList=" + dataList +
                '}';
    }

    @Override
    public int getListItemType() {
        return 4;
    }
}
