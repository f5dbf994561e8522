/*
 * Wraps one ChangeOrderInfoModel as the middle layer under CExchangeGoodsDetailModel, so a reader
 * goes getBarterDetail().getChangeOrderInfo() and must null-check each step.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import java.io.Serializable;

/** 换货详情回参 */
public class BarterDetailModel implements Serializable {

    private ChangeOrderInfoModel changeOrderInfo;

    public ChangeOrderInfoModel getChangeOrderInfo() {
        return changeOrderInfo;
    }

    public void setChangeOrderInfo(ChangeOrderInfoModel changeOrderInfo) {
        this.changeOrderInfo = changeOrderInfo;
    }

    /**
     * Prints the nested order through its own toString, or "null" when it was never set.
     */
    @Override
    public String toString() {
        return "BarterDetailModel{" +
                "changeOrderInfo=" + changeOrderInfo +
                '}';
    }
}
