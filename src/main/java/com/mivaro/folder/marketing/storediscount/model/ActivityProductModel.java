/*
 * A serializable pair of strings, a product type and a product code, with plain accessors.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;

public class ActivityProductModel implements Serializable {

    private String productType;
    private String productCode;


    public String getProductCode() {
        return productCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Both fields print raw, so a null field shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ActivityProductModel{" +
                "productType='" + productType + '\'' +
                ", productCode='" + productCode + '\'' +
                '}';
    }
}
