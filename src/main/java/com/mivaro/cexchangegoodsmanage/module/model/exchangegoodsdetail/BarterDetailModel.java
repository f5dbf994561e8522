/*
 * Middle layer of the exchange detail response. CExchangeGoodsDetailModel holds this object, and
 * it holds the ChangeOrderInfoModel with all the order fields.
 */
package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail;

import java.io.Serializable;

/**
 * 描述--换货详情-实体
 */

public class BarterDetailModel implements Serializable{
    /**
     * Null until set; toString then prints changeOrderInfo=null.
     */
    private ChangeOrderInfoModel changeOrderInfo;

    public ChangeOrderInfoModel getChangeOrderInfo() {
        return changeOrderInfo;
    }

    public void setChangeOrderInfo(ChangeOrderInfoModel changeOrderInfo) {
        this.changeOrderInfo = changeOrderInfo;
    }

    @Override
    public String toString() {
        return "BarterDetailModel{" +
                "changeOrderInfo=" + changeOrderInfo +
                '}';
    }
}
