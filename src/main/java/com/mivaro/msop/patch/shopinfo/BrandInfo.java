/*
 * One brand record from ShopInformation's brandInfo list. It holds the brand code and name, its
 * type, a trademark number and a trade type, all as strings.
 */
package com.mivaro.msop.patch.shopinfo;

import java.io.Serializable;

/**
 * 品牌信息
 */

public class BrandInfo implements Serializable {

    /**
     * No field is parsed or checked here; type values stay exactly as received.
     */
    private String brandType;
    private String tradeMarkNo;
    private String brandCode;
    private String tradeType;
    private String brandName;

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

    /**
     * Prints every field for log output.
     */
    @Override
    public String toString() {
        return "BrandInfo{" +
                "brandType='" + brandType + '\'' +
                ", tradeMarkNo='" + tradeMarkNo + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", brandName='" + brandName + '\'' +
                '}';
    }
}
