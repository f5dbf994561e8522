/*
 * One packing list entry of a commodity detail, made of a name and a value held as plain text. It
 * is Serializable, which lets it take part when the detail model's packingList is serialized.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import java.io.Serializable;

/**
 * 查询预报详情-包装清单
 */

public class CommodityDetailPackingListBody implements Serializable {

    /**
     * Value and name are filled from keys matching these field names exactly.
     */
    private String packageValue;

    private String packingListName;

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getPackingListName() {
        return packingListName;
    }

    public void setPackingListName(String packingListName) {
        this.packingListName = packingListName;
    }
}
