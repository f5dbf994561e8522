/*
 * Wraps the sales ranking result inside the common base result bean.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop;

import com.mivaro.folder.shop.datachannel.base.DhBaseResultBean;

public class DhSalesRank extends DhBaseResultBean {

    /**
     * Starts as an empty result, so getSaleData returns non-null unless setSaleData is given null.
     */
    private DhSalesRankResult saleData = new DhSalesRankResult();


    public DhSalesRankResult getSaleData() {
        return saleData;
    }

    public void setSaleData(DhSalesRankResult saleData) {
        this.saleData = saleData;
    }
}
