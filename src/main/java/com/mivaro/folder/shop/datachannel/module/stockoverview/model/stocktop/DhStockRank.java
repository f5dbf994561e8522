/*
 * Wraps a stock ranking reply in the shared base result bean, starting with an empty nested result
 * so the getter returns an object until one is set.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model.stocktop;

import com.mivaro.folder.shop.datachannel.base.DhBaseResultBean;

public class DhStockRank extends DhBaseResultBean {
    private DhStockRankResult stockRank = new DhStockRankResult();

    public DhStockRankResult getStockRank() {
        return stockRank;
    }

    public void setStockRank(DhStockRankResult stockRank) {
        this.stockRank = stockRank;
    }
}
