/*
 * Shop profile section of the shop info response. It holds names, a logo, notice text, QR code and
 * link strings, the shop type, the company and user names, a single brandName string and a
 * brandInfo list of BrandInfo records.
 */
package com.mivaro.msop.patch.shopinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺信息
 */

public class ShopInformation implements Serializable {


    /**
     * qrcode and longUrl are kept as plain strings, and nothing here checks their format.
     */
    private String qrcode;
    private String longUrl;
    private String placard;
    private String logo;
    private String shopType;
    private String shopName;
    private String companyName;
    private String userName;
    /**
     * brandName is a single string, separate from the brandInfo list, and nothing here keeps the
     * two in step.
     */
    private String brandName;
    /**
     * Null when absent, since this field has no empty-list default, unlike the express models.
     */
    private List<BrandInfo> brandInfo;

    public List<BrandInfo> getBrandInfo() {
        return brandInfo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongUrl() {
        return longUrl;
    }

    public String getPlacard() {
        return placard;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getUserName() {
        return userName;
    }

    public void setBrandInfo(List<BrandInfo> brandInfo) {
        this.brandInfo = brandInfo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public void setPlacard(String placard) {
        this.placard = placard;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints the fields in a different order from their declarations, with brandInfo shown through
     * each BrandInfo's toString.
     */
    @Override
    public String toString() {
        return "ShopInfo{" +
                "placard='" + placard + '\'' +
                ", logo='" + logo + '\'' +
                ", shopType='" + shopType + '\'' +
                ", shopName='" + shopName + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", userName='" + userName + '\'' +
                ", brandName='" + brandName + '\'' +

                ", brandInfo=" + brandInfo +
                ", longUrl='" + longUrl + '\'' +
                ", companyName='" + companyName + '\'' +
                '}';
    }
}
