/*
 * A list item of type 1 that holds one YBuyerTransModel for the transaction chart. Unlike the
 * other three item types, it wraps a single object rather than a list.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerTransModel;

import java.io.Serializable;

/**
 * BuyerTrans
 *
 */
public class YBuyerTransEntity implements MultiYBuyerListItem, Serializable {


    private YBuyerTransModel transEntity;

    public YBuyerTransModel getTransEntity() {
        return transEntity;
    }

    public void setTransEntity(YBuyerTransModel transEntity) {
        this.transEntity = transEntity;
    }

    @Override
    public int getListItemType() {
        // 1 is the transaction item, between areas at 0 and deal goods at 2.
        return 1;
    }
}
