/*
 * List entry of type 0 holding four ranking strings with the same names as fields in
 * SalesPandectModel. It keeps no metrics or lists.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result.entity;

import java.io.Serializable;

public class SalesShopEntity implements MultiSalesListItem, Serializable {
    /**
     * All four fields stay null until set, and strings are stored as given without parsing.
     */
    private String categoryRank;
    private String overSameLvl;
    private String rankLastChange;
    private String vendorLvl;

    public SalesShopEntity() {
    }

    public String getCategoryRank() {
        return categoryRank;
    }

    public String getOverSameLvl() {
        return overSameLvl;
    }

    public String getRankLastChange() {
        return rankLastChange;
    }

    public String getVendorLvl() {
        return vendorLvl;
    }

    public void setCategoryRank(String categoryRank) {
        this.categoryRank = categoryRank;
    }

    public void setOverSameLvl(String overSameLvl) {
        this.overSameLvl = overSameLvl;
    }

    public void setRankLastChange(String rankLastChange) {
        this.rankLastChange = rankLastChange;
    }

    public void setVendorLvl(String vendorLvl) {
        this.vendorLvl = vendorLvl;
    }

    @Override
    public int getListItemType() {
        // Returns 0, one of three tags in use (0 here, 1 for SalesCoreEntity, 2 for
        // SalesTop5Entity); each tag value must stay distinct.
        return 0;
    }
}
