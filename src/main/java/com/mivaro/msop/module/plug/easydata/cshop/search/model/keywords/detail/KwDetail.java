/*
 * Serializable holder for a list of CoreEntity in dataList; the setter stores the list it is
 * given.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import java.io.Serializable;
import java.util.List;

public class KwDetail implements Serializable {
    private List<CoreEntity> dataList;

    public List<CoreEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CoreEntity> dataList) {
        this.dataList = dataList;
    }
}
