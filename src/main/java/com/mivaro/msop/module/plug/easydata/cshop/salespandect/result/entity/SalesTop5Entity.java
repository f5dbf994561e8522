/*
 * List entry of type 2 wrapping one SalesTop5Model list.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.entity;

import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesTop5Model;

import java.io.Serializable;
import java.util.List;

public class SalesTop5Entity implements MultiSalesListItem, Serializable {

    /**
     * The accessors are getList and setList, so bean-style mapping sees a property named list,
     * while field-based mapping sees mList.
     */
    private List<SalesTop5Model> mList;

    public SalesTop5Entity() {
    }

    public List<SalesTop5Model> getList() {
        return mList;
    }

    public void setList(List<SalesTop5Model> mList) {
        this.mList = mList;
    }

    @Override
    public int getListItemType() {
        return 2;
    }
}
