/*
 * Holds one brand entry of a shop as five string properties with plain getters and setters.
 * ShopInfo keeps a list of these entries.
 */
package com.mivaro.folder.shop.medicalcenter.bean.shop;

import java.io.Serializable;

public class BrandInfo implements Serializable {
    private String tradeMarkNo;
    private String brandType;
    private String brandName;
    private String brandCode;
    private String tradeType;

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandType() {
        return brandType;
    }

    public String getTradeMarkNo() {
        return tradeMarkNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setTradeMarkNo(String tradeMarkNo) {
        this.tradeMarkNo = tradeMarkNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the text null. So a
        // null brandName renders as brandName='null', which looks the same as a field holding
        // those four letters.
        return "BrandInfo{" +
                "tradeMarkNo='" + tradeMarkNo + '\'' +
                ", brandType='" + brandType + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", tradeType='" + tradeType + '\'' +
                '}';
    }
}
