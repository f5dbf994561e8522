/*
 * A list item of type 2 that wraps the deal-goods price-range rows. The list type is the same as
 * YBuyerAnalyseEntity.dppAnz.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerDealGoodsModel;

import java.io.Serializable;
import java.util.List;

/**
 * BuyerDealGoodsCount
 *
 */
public class YBuyerDealGoodsEntity implements MultiYBuyerListItem, Serializable {
    private List<YBuyerDealGoodsModel> dppAnz;

    public List<YBuyerDealGoodsModel> getDppAnz() {
        return dppAnz;
    }

    public void setDppAnz(List<YBuyerDealGoodsModel> dppAnz) {
        this.dppAnz = dppAnz;
    }

    @Override
    public int getListItemType() {
        // 2 is the deal-goods item among the four constants, 0 to 3.
        return 2;
    }
}
