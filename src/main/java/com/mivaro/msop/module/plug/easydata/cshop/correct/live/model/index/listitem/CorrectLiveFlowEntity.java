/*
 * Holds the traffic rows for one list entry and reports list item type 4, so it can sit beside the
 * other kinds of entry in one list.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.index.sub.CorrectFlowEntity;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 直播订正-流量List实体
 */
public class CorrectLiveFlowEntity implements Serializable, MultiCorrectLiveTypeListItem {

    private List<CorrectFlowEntity> dataList;

    /**
     * set和get方法
     */

    public List<CorrectFlowEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<CorrectFlowEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * Fixed at 4; the other shown entries use 0 to 3.
     */
    @Override
    public int getListItemType() {
        return 4;
    }

}
