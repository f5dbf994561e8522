package com.mivaro.o2o.module.shopinfo.model;

import java.io.Serializable;

/**
 * The shop-info reply: result flag ("SUCCESS"), error message, the shop and its store.
 */
public class O2OShopInfoResult implements Serializable {
    private String result;
    private String errorMessage;
    private ShopInfo shopInfo;
    private O2oShopInfo o2oShopInfo;

    public String getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public O2oShopInfo getO2oShopInfo() {
        return o2oShopInfo;
    }
}
