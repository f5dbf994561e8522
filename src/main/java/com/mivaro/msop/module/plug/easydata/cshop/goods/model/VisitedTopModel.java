/*
 * Holds the product-exposure top-five list of VisitedTopEntity rows as a list item typed
 * GOODS_TOP5_TYPE.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitedTopEntity;

import java.io.Serializable;
import java.util.List;

public class VisitedTopModel implements Serializable,MultiTypeListItem {

    //商品曝光TOP5
    public VisitedTopModel(){

    }

    public List<VisitedTopEntity> getmList() {
        return mList;
    }

    public void setmList(List<VisitedTopEntity> mList) {
        this.mList = mList;
    }

    /**
     * Declared after its accessors, but like any instance field it is null before the constructor
     * body runs and until setmList assigns it.
     */
    private List<VisitedTopEntity> mList;

    @Override
    public String toString() {
        return "VisitedTopModel{" +
                "mList=" + mList +
                '}';
    }


    @Override
    public int getListItemType() {
        return GOODS_TOP5_TYPE;
    }
}
