/*
 * Wraps the stock top ranking result under the shared DhBaseResultBean base; the nested
 * DhStockRankResult starts as an empty instance.
 */
package com.mivaro.datachannel.module.stockoverview.model.stocktop;

import com.mivaro.datachannel.base.DhBaseResultBean;

/**
 * 描述: 库存概览--top排行榜
 */
public class DhStockRank extends DhBaseResultBean {
    private DhStockRankResult stockRank = new DhStockRankResult();

    public DhStockRankResult getStockRank() {
        return stockRank;
    }

    public void setStockRank(DhStockRankResult stockRank) {
        this.stockRank = stockRank;
    }
}
