/*
 * Serializable list item wrapping a list of RegionEntity in dataList; getListItemType always
 * returns the literal 10, not a named constant.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.RegionEntity;
import java.io.Serializable;
import java.util.List;

public class RegionDistributionModel implements Serializable, MultiTypeListItem {
    private List<RegionEntity> dataList;

    public List<RegionEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<RegionEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        return 10;
    }
}
