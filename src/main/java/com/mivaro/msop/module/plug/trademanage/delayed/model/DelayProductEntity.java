/*
 * Carries an image URL, a product name and a unit price for one product, each as an independent
 * string.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.model;

import java.io.Serializable;

public class DelayProductEntity implements Serializable {
    private String imgUrl;
    private String productName;
    private String unitPrice;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The price stays text, so no parsing or rounding happens here; a value such as 12.50 keeps
     * its trailing zero.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
