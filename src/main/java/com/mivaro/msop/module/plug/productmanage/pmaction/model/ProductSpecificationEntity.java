/*
 * Describes one product specification: an error text, a description string, a stock quantity, a
 * price and a product code. All are kept as Strings and read and written through plain accessors.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ProductSpecificationEntity implements Serializable {
    private String error;
    private String descripStr;
    /**
     * Quantity and price are not parsed here, so any text, even an empty or non-numeric one, is
     * held as given.
     */
    private String invQty;
    private String price;
    private String productCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDescripStr() {
        return descripStr;
    }

    public void setDescripStr(String descripStr) {
        this.descripStr = descripStr;
    }

    public String getInvQty() {
        return invQty;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
