/*
 * Carries a list of conversion-loss LossAnalysisEntity rows as a list item typed LOSS_ANALYSIS,
 * with no logic beyond its accessors.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.LossAnalysisEntity;

import java.io.Serializable;
import java.util.List;

public class LossAnalysisModel implements Serializable, MultiTypeListItem{

    public LossAnalysisModel(){

    }

    @Override
    public String toString() {
        return "LossAnalysisModel{" +
                "mList=" + mList +
                '}';
    }

    /**
     * Null until setmList is called, and toString then prints it as null; the no-argument
     * constructor sets nothing.
     */
    private List<LossAnalysisEntity> mList;

    public List<LossAnalysisEntity> getmList() {
        return mList;
    }

    public void setmList(List<LossAnalysisEntity> mList) {
        this.mList = mList;
    }

    @Override
    public int getListItemType() {
        return LOSS_ANALYSIS;
    }
}
