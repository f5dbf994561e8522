/*
 * Holds one entry of a commodity's packing list as a name and a package value, both strings stored
 * and returned exactly as set.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import java.io.Serializable;

/**
 * 包装清单
 */

public class CommodityDetailPackingListBody implements Serializable {
    /**
     * packageValue is free text; no quantity is parsed or checked.
     */
    private String packageValue;
    private String packingListName;

    public String getPackageValue() {
        return packageValue;
    }

    public String getPackingListName() {
        return packingListName;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPackingListName(String packingListName) {
        this.packingListName = packingListName;
    }
}
