/*
 * Wraps the list of detailed rows as a list item that reports type code 2.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectKpiDetailEntity;

import java.io.Serializable;
import java.util.List;

public class CorrectLiveDetailListEntity implements Serializable,MultiCorrectLiveKpiDetailTypeListItem{
    private List<CorrectKpiDetailEntity> targetDetailedData;

    public List<CorrectKpiDetailEntity> getTargetDetailedData() {
        return targetDetailedData;
    }

    public void setTargetDetailedData(List<CorrectKpiDetailEntity> targetDetailedData) {
        this.targetDetailedData = targetDetailedData;
    }

    /**
     * Always 2, even when targetDetailedData is null or empty, because the code does not depend on
     * the data.
     */
    @Override
    public int getListItemType() {
        return 2;
    }
}
