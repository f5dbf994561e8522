/*
 * Serializable list item wrapping a list of MemberLevelEntity in dataList; getListItemType always
 * returns the literal 8, not a named constant.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.MemberLevelEntity;
import java.io.Serializable;
import java.util.List;

public class MemberLevelModel implements Serializable, MultiTypeListItem {
    private List<MemberLevelEntity> dataList;

    public List<MemberLevelEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<MemberLevelEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        return 8;
    }
}
