/*
 * Holds a shop code and name, nested inside CheckLogin as shopInfo, with plain accessors and no
 * checks.
 */
package com.mivaro.openplatform.framework.publicmodular.login.model;

import java.io.Serializable;

public class ShopInfoBean implements Serializable{
    //门店编码
    private String shopCode;
    //门店名称
    private String shopName;

    public String getShopCode() {
        return shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    @Override
    public String toString() {
        // Unset fields print inside the quotes, so a missing code appears as shopCode='null'
        // rather than as an empty value.
        return "ShopInfoBean{" +
                "shopCode='" + shopCode + '\'' +
                ", shopName='" + shopName + '\'' +
                '}';
    }
}
