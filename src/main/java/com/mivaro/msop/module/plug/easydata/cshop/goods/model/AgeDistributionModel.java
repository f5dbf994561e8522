/*
 * Serializable list item wrapping a list of AgeEntity in dataList; getListItemType always returns
 * the literal 7 rather than a named constant.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.AgeEntity;
import java.io.Serializable;
import java.util.List;

public class AgeDistributionModel implements Serializable, MultiTypeListItem {
    private List<AgeEntity> dataList;

    public List<AgeEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<AgeEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        return 7;
    }
}
