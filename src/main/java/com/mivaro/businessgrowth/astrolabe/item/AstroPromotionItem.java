/*
 * Holds a description, an image URL and a shop type as plain text for one entry of the multi-style
 * list, tagged with item type 5.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import java.io.Serializable;

/**
 * 营销工具
 */
public class AstroPromotionItem implements AstrolabeMultiItem, Serializable {
    /**
     * propDesc and propImgUrl have the same names and types as the fields on HdInfoModel and
     * StarModel, so those values can be copied across one to one.
     */
    private String propDesc;
    private String propImgUrl;
    private String shopType;

    public String getPropDesc() {
        return this.propDesc;
    }

    public String getPropImgUrl() {
        return this.propImgUrl;
    }

    public String getShopType() {
        return this.shopType;
    }

    public void setPropDesc(String propDesc) {
        this.propDesc = propDesc;
    }

    public void setPropImgUrl(String propImgUrl) {
        this.propImgUrl = propImgUrl;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
