/*
 * Serializable wrapper that carries a list of TradeKpiEntity rows as one MultiTradeTypeListItem;
 * unlike its siblings, its list field is named coreList rather than dataList.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub.TradeKpiEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 核心指标
 */

public class EdaoTradeKpiEntity implements Serializable,MultiTradeTypeListItem {
    private List<TradeKpiEntity> coreList;

    public List<TradeKpiEntity> getCoreList() {
        return coreList;
    }

    public void setCoreList(List<TradeKpiEntity> coreList) {
        this.coreList = coreList;
    }

    @Override
    public int getListItemType() {
        // Code 0, the lowest of the four wrapper codes.
        return 0;
    }
}
