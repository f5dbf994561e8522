/*
 * Holds one product of a delivery: its code, name, unit price, sold quantity, image URL and an
 * omsitemno value. All are strings with plain getters and setters, stored and returned unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.model;

import java.io.Serializable;

public class DeliverProductDetailEntity implements Serializable {
    private String productCode;
    private String productName;
    /**
     * The price is kept as a string, with no number parsing or rounding in this class.
     */
    private String unitPrice;
    /**
     * The quantity is a string too, so it must be parsed before any arithmetic.
     */
    private String saleNum;
    private String imgUrl;
    /**
     * The name is used as it stands, through getOmsitemno and setOmsitemno.
     */
    private String omsitemno;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOmsitemno() {
        return omsitemno;
    }

    public void setOmsitemno(String omsitemno) {
        this.omsitemno = omsitemno;
    }
}
