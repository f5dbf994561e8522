/*
 * Wraps a single ShopInfo and creates an empty one on construction, so the shop data can be read
 * or filled in right away.
 */
package com.mivaro.folder.shop.medicalcenter.bean.shop;

import java.io.Serializable;

public class ShopBody implements Serializable {
    private static final long serialVersionUID = 1L;
    private ShopInfo getShopInfo;

    public ShopBody() {
        super();
        // Eager creation keeps getGetShopInfo non-null until a caller passes null to the setter.
        getShopInfo = new ShopInfo();
    }

    public ShopInfo getGetShopInfo() {
        return getShopInfo;
    }

    public void setGetShopInfo(ShopInfo getShopInfo) {
        this.getShopInfo = getShopInfo;
    }

    @Override
    public String toString() {
        return "ShopBody [getShopInfo=" + getShopInfo + "]";
    }
}
