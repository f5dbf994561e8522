package com.mivaro.o2o.module.shopinfo.model;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's own data in the shop-info reply: name, type, logo, QR code, notice and brands.
 */
public class ShopInfo implements Serializable {
    private String shopName;
    private String shopType;
    private String logo;
    private String qrcode;
    private String placard;
    private List<BrandInfo> brandInfo;

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getLogo() {
        return logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getPlacard() {
        return placard;
    }

    public List<BrandInfo> getBrandInfo() {
        return brandInfo;
    }
}
