/*
 * Wraps a stock data reply in the shared base result bean, starting with an empty nested result so
 * the getter returns an object until one is set.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata;

import com.mivaro.folder.shop.datachannel.base.DhBaseResultBean;

public class DhStockData extends DhBaseResultBean {
    private DhStockDataResult stockData = new DhStockDataResult();

    public DhStockDataResult getStockData() {
        return stockData;
    }

    public void setStockData(DhStockDataResult stockData) {
        this.stockData = stockData;
    }
}
