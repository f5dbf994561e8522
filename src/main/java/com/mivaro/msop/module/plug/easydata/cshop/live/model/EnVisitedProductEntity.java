/*
 * Serializable wrapper that holds a whole list of visited products as one multi-type list item of
 * type 3.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * 浏览商品列表
 */
public class EnVisitedProductEntity implements Serializable ,MultiTypeListItem {

    private List<VisitedProductEntity> mList;

    public List<VisitedProductEntity> getList() {
        return mList;
    }

    public void setList(List<VisitedProductEntity> list) {
        mList = list;
    }

    /**
     * One item stands for the whole product list, not one product.
     */
    @Override
    public int getListItemType() {
        return 3;
    }
}
