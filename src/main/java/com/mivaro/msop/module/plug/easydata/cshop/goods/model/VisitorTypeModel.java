/*
 * Serializable list item wrapping a list of VisitorEntity in dataList; getListItemType always
 * returns the literal 9, not a named constant.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitorEntity;
import java.io.Serializable;
import java.util.List;

public class VisitorTypeModel implements Serializable, MultiTypeListItem {
    private List<VisitorEntity> dataList;

    public List<VisitorEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<VisitorEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        return 9;
    }
}
