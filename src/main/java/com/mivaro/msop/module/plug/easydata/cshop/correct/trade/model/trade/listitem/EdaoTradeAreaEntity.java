/*
 * Serializable wrapper that carries a list of TradeAreaEntity rows as one MultiTradeTypeListItem,
 * tagged by a fixed type code so that mixed list items can be told apart.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeAreaEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 流量区域
 */

public class EdaoTradeAreaEntity implements Serializable,MultiTradeTypeListItem {
    /**
     * Null until setDataList is called; the setter stores the caller's list reference, not a copy.
     */
    private List<TradeAreaEntity> dataList;

    public List<TradeAreaEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<TradeAreaEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getListItemType() {
        // Code 3; the sibling wrappers use 0, 1 and 2.
        return 3;
    }
}
