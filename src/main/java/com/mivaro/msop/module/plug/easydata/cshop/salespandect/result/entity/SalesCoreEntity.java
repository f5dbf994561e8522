/*
 * List entry of type 1 pairing core detail rows with a trend chart. Both parts are set separately
 * after construction and stay null until then.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.entity;

import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesCoreDetailModel;
import com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.SalesShopTrendModel;

import java.io.Serializable;
import java.util.List;

public class SalesCoreEntity implements MultiSalesListItem, Serializable {
    /**
     * Each row carries its own checked flag, so selection state travels with the list stored here.
     */
    private List<SalesCoreDetailModel> coreDetailModels;
    private SalesShopTrendModel shopTrend;

    public SalesCoreEntity() {
    }

    public List<SalesCoreDetailModel> getCoreDetailModels() {
        return coreDetailModels;
    }

    public SalesShopTrendModel getShopTrend() {
        return shopTrend;
    }

    public void setCoreDetailModels(List<SalesCoreDetailModel> coreDetailModels) {
        this.coreDetailModels = coreDetailModels;
    }

    public void setShopTrend(SalesShopTrendModel shopTrend) {
        this.shopTrend = shopTrend;
    }

    @Override
    public int getListItemType() {
        // The fixed tag 1 keeps this apart from SalesShopEntity (0) and SalesTop5Entity (2);
        // changing it could make two entry kinds share a tag.
        return 1;
    }
}
