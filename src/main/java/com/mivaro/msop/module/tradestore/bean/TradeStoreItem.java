/*
 * Serializable holder of one shop's id, its name and a platform name, each a plain String that
 * stays null until its setter runs; every getter returns the stored reference unchanged.
 */
package com.mivaro.msop.module.tradestore.bean;

import java.io.Serializable;

public class TradeStoreItem implements Serializable {
    private String shopId;
    private String shopName;
    private String platformName;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
