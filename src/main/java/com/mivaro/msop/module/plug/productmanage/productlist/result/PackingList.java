/*
 * Name and quantity pair for one packing-list entry. The quantity is kept as a String, so it must
 * be parsed before any arithmetic and may be null.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;

public class PackingList implements Serializable {

    private String packingListName;
    private String packingListQty;

    public String getPackingListName() {
        return packingListName;
    }

    public void setPackingListName(String packingListName) {
        this.packingListName = packingListName;
    }

    public String getPackingListQty() {
        return packingListQty;
    }

    public void setPackingListQty(String packingListQty) {
        this.packingListQty = packingListQty;
    }
}
