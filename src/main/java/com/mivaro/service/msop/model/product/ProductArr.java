/*
 * Plain serializable carrier of one shared product: five string values with getters and setters
 * and no checks.
 */
package com.mivaro.service.msop.model.product;

import java.io.Serializable;

/**
 * A product shared from a web page or the goods list into the chat: its code, name, price,
 * picture and link.
 */
public class ProductArr implements Serializable {
    /**
     * A fixed id lets a serialized copy still be read after compatible changes to the fields,
     * instead of failing on a mismatch with a computed id.
     */
    private static final long serialVersionUID = 1L;

    private String productCode;
    private String productName;
    /**
     * Kept as text exactly as given; it is never parsed as a number.
     */
    private String price;
    private String picUrl;
    private String linkUrl;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
