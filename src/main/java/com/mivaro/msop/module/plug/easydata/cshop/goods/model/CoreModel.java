/*
 * Wraps a list of core-indicator CoreEntity rows as one multi-type list item typed
 * GOODS_CORE_INDEX_TYPE. The list comes in through the constructor or setmList. setTimeType then
 * stamps the same time type onto each row present at that moment.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.util.EmptyUtil;

import java.io.Serializable;
import java.util.List;

public class CoreModel implements Serializable,MultiTypeListItem{

    //核心指标
    private List<CoreEntity> mList;


    public CoreModel(){

    }

    public List<CoreEntity> getmList() {
        return mList;
    }

    /**
     * Only rows already in mList are touched. An empty list, as EmptyUtil judges it, makes this a
     * no-op, and no value is kept on the model for rows added later.
     */
    public void setTimeType(int timeType){
        if (EmptyUtil.isEmptyList(mList)){
            return;
        }
        for (CoreEntity entity : mList) {
            entity.setTimeType(timeType);
        }
    }


    public void setmList(List<CoreEntity> mList) {
        this.mList = mList;
    }

    @Override
    public String toString() {
        return "CoreModel{" +
                "mList=" + mList +
                '}';
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show
     * through getmList.
     */
    public CoreModel(List<CoreEntity> mList) {
        this.mList = mList;
    }

    @Override
    public int getListItemType() {
        return GOODS_CORE_INDEX_TYPE;
    }
}
