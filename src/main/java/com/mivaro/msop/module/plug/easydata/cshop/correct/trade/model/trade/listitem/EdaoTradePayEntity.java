/*
 * Serializable wrapper that carries a list of TradePayEntity rows as one MultiTradeTypeListItem,
 * identified by a fixed type code.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradePayEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 付款转化
 */

public class EdaoTradePayEntity implements Serializable,MultiTradeTypeListItem {
    private List<TradePayEntity> dataList;

    public List<TradePayEntity> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show through
     * getDataList.
     */
    public void setDataList(List<TradePayEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        // Code 1; keep it distinct from the other wrappers' codes.
        return 1;
    }
}
