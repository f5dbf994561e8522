/*
 * Holds a shop's descriptive strings together with one ShopevalInfo and a list of BrandInfo
 * entries, and is the object ShopBody creates. Both nested members start filled in, so a freshly
 * built instance can be walked to its evaluation and brands without null checks. toString joins
 * every field and the nested toString output of each part.
 */
package com.mivaro.folder.shop.medicalcenter.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String placard;
    private String logo;
    private String shopType;
    private String shopName;
    private String brandName;
    private String shopCulture;
    private String telphone;
    private String showtimerBtn;
    /**
     * Starts as an empty evaluation, not null; setShopEval can replace it, null included.
     */
    private ShopevalInfo shopEval = new ShopevalInfo();
    private String qrcode;
    /**
     * Starts as an empty ArrayList, so brands can be added through getBrandInfo() before any
     * setter is called.
     */
    private List<BrandInfo> brandInfo = new ArrayList<>();

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this shop.
     */
    public List<BrandInfo> getBrandInfo() {
        return brandInfo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLogo() {
        return logo;
    }

    public String getPlacard() {
        return placard;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShopCulture() {
        return shopCulture;
    }

    public ShopevalInfo getShopEval() {
        return shopEval;
    }


    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getShowtimerBtn() {
        return showtimerBtn;
    }

    public String getTelphone() {
        return telphone;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here. Passing null
     * replaces the empty default.
     */
    public void setBrandInfo(List<BrandInfo> brandInfo) {
        this.brandInfo = brandInfo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPlacard(String placard) {
        this.placard = placard;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShopCulture(String shopCulture) {
        this.shopCulture = shopCulture;
    }

    public void setShopEval(ShopevalInfo shopEval) {
        this.shopEval = shopEval;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShowtimerBtn(String showtimerBtn) {
        this.showtimerBtn = showtimerBtn;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    @Override
    public String toString() {
        // An empty brand list prints as brandInfo=[], and the evaluation appears as ShopevalInfo
        // [...] from its own toString.
        return "ShopInfo{" +
                "placard='" + placard + '\'' +
                ", logo='" + logo + '\'' +
                ", shopType='" + shopType + '\'' +
                ", shopName='" + shopName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", shopCulture='" + shopCulture + '\'' +
                ", telphone='" + telphone + '\'' +
                ", showtimerBtn='" + showtimerBtn + '\'' +
                ", shopEval=" + shopEval +
                ", qrcode='" + qrcode + '\'' +
                ", brandInfo=" + brandInfo +
                '}';
    }
}
