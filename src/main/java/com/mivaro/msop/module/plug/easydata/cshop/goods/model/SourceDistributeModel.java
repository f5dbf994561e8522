/*
 * Serializable list item holding a list of SourceModel in dataList; its item type is the inherited
 * constant GOODS_SOURCE.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import java.io.Serializable;
import java.util.List;

public class SourceDistributeModel implements Serializable, MultiTypeListItem {
    private List<SourceModel> dataList;

    public List<SourceModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<SourceModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        return GOODS_SOURCE;
    }
}
