/*
 * Wraps the stock overview data under the shared DhBaseResultBean base; the nested
 * DhStockDataResult starts as an empty instance.
 */
package com.mivaro.datachannel.module.stockoverview.model.stockdata;

import com.mivaro.datachannel.base.DhBaseResultBean;

/**
 * 描述:  库存概览-数据
 */
public class DhStockData extends DhBaseResultBean{

    /**
     * Never null at construction; only setStockData can replace it.
     */
    private DhStockDataResult stockData = new DhStockDataResult();

    public DhStockDataResult getStockData() {
        return stockData;
    }

    public void setStockData(DhStockDataResult stockData) {
        this.stockData = stockData;
    }
}
