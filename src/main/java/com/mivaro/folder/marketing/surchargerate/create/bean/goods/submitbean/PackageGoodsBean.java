/*
 * Pairs one child product code with its promotion price for a package. addPackageGoods serialises
 * a list of these with Gson, so the field names become the JSON keys of each child entry.
 */
package com.mivaro.folder.marketing.surchargerate.create.bean.goods.submitbean;

import java.io.Serializable;

public class PackageGoodsBean implements Serializable {
    private String subProductCode;
    private String subPromotionPrice;

    /**
     * This is the only constructor, so both values must be given when the object is created.
     */
    public PackageGoodsBean(String subProductCode, String subPromotionPrice) {
        this.subProductCode = subProductCode;
        this.subPromotionPrice = subPromotionPrice;
    }

    public String getSubProductCode() {
        return subProductCode;
    }

    public String getSubPromotionPrice() {
        return subPromotionPrice;
    }

    public void setSubProductCode(String subProductCode) {
        this.subProductCode = subProductCode;
    }

    public void setSubPromotionPrice(String subPromotionPrice) {
        this.subPromotionPrice = subPromotionPrice;
    }
}
