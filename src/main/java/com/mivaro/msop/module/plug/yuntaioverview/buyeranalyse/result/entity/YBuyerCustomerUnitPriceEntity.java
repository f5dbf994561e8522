/*
 * A list item of type 3 that wraps the per-order spending rows. The list type is the same as
 * YBuyerAnalyseEntity.perTSalesAnlz, so that list fits here unchanged.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerCustomerUnitPriceModel;

import java.io.Serializable;
import java.util.List;

/**
 * BuyerCustomerUnit
 *
 */
public class YBuyerCustomerUnitPriceEntity implements MultiYBuyerListItem, Serializable {
    private List<YBuyerCustomerUnitPriceModel> perTSalesAnlz;

    public List<YBuyerCustomerUnitPriceModel> getPerTSalesAnlz() {
        return perTSalesAnlz;
    }

    public void setPerTSalesAnlz(List<YBuyerCustomerUnitPriceModel> perTSalesAnlz) {
        this.perTSalesAnlz = perTSalesAnlz;
    }

    @Override
    public int getListItemType() {
        // 3 is the unit-price item; areas are 0, transactions 1 and deal goods 2.
        return 3;
    }
}
