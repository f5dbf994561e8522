/*
 * Wraps a list of customer-distribution rows as one list entry of type 3; the list stays null
 * until setDataList runs, and the getter returns that same reference.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectVisitorEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 直播订正-客户分布List实体
 */
public class CorrectLiveTopVisitorEntity implements Serializable, MultiCorrectLiveTypeListItem {

    private List<CorrectVisitorEntity> dataList;

    /**
     * set和get方法
     */
    public List<CorrectVisitorEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CorrectVisitorEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Fixed at 3, between the payment entry and the traffic entry.
     */
    @Override
    public int getListItemType() {
        return 3;
    }

}
