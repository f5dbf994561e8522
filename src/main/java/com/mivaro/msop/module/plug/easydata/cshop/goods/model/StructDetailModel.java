/*
 * Serializable wrapper for a list of StructCoreEntity; unlike its neighbours it is not a
 * MultiTypeListItem and has no item type.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.StructCoreEntity;
import java.io.Serializable;
import java.util.List;

public class StructDetailModel implements Serializable {
    private List<StructCoreEntity> dataList;

    public List<StructCoreEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<StructCoreEntity> dataList) {
        this.dataList = dataList;
    }
}
