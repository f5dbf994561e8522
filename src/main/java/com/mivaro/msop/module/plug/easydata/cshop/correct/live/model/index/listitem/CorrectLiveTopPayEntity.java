/*
 * Wraps a list of payment rows as one list entry of type 2; the list is null until setDataList is
 * called, and the getter returns that same reference.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectPayEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 直播订正-支付List实体
 */
public class CorrectLiveTopPayEntity implements Serializable, MultiCorrectLiveTypeListItem {

    private List<CorrectPayEntity> dataList;

    /**
     * set和get方法
     */
    public List<CorrectPayEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CorrectPayEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Type 2 among the shown values 0 to 4.
     */
    @Override
    public int getListItemType() {
        return 2;
    }

}
