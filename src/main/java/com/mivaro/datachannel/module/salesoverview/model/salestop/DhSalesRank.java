/*
 * Result bean that extends DhBaseResultBean and adds a DhSalesRankResult payload.
 */
package com.mivaro.datachannel.module.salesoverview.model.salestop;

import com.mivaro.datachannel.base.DhBaseResultBean;

public class DhSalesRank extends DhBaseResultBean {

    /**
     * Starts as an empty result, so the getter returns non-null unless the setter is passed null.
     */
    private DhSalesRankResult saleData = new DhSalesRankResult();

    public DhSalesRankResult getSaleData() {
        return saleData;
    }


    public void setSaleData(DhSalesRankResult saleData) {
        this.saleData = saleData;
    }
}
