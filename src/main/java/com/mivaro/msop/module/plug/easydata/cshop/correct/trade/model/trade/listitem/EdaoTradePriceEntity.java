/*
 * Serializable wrapper that carries a list of TradePriceEntity rows as one MultiTradeTypeListItem,
 * identified by a fixed type code.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradePriceEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 成交转化
 */

public class EdaoTradePriceEntity implements Serializable,MultiTradeTypeListItem {
    /**
     * Null until setDataList runs; getDataList then returns that same list object.
     */
    private List<TradePriceEntity> dataList;

    public List<TradePriceEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<TradePriceEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        // Code 2; keep it distinct from the other wrappers' codes.
        return 2;
    }
}
