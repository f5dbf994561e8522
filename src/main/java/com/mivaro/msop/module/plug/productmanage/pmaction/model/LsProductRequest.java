/*
 * Holds one product's request values as plain Strings: a product code, an item code, a price and a
 * reference price. It has only getters and setters and computes nothing.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class LsProductRequest implements Serializable {
    private String productCode;
    private String itemCode;
    /**
     * Prices stay text, so no number format is checked or converted here.
     */
    private String price;
    private String refPrice;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }
}
