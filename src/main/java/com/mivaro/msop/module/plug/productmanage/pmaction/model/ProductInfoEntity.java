/*
 * Holds one product's editable values as Strings, from code and title to price, stock and types,
 * and can copy itself through clone. PMModifySingleInventoryActivity receives it as a serialized
 * extra and writes the checked stock back into it before sending.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;

public class ProductInfoEntity implements Serializable, Cloneable {
    private String productCode;
    private String title;
    private String sellPoint;
    private String cultureType;
    private String price;
    private String barcode;
    /**
     * Stock is text; the inventory screen only stores here a trimmed value that parsed as an int
     * from 0 to 99999.
     */
    private String inventory;
    private String pingouPrice;
    private String refPrice;
    private String productType;
    private String parallelWareType;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public String getCultureType() {
        return cultureType;
    }

    public void setCultureType(String cultureType) {
        this.cultureType = cultureType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getPingouPrice() {
        return pingouPrice;
    }

    public void setPingouPrice(String pingouPrice) {
        this.pingouPrice = pingouPrice;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getParallelWareType() {
        return parallelWareType;
    }

    public void setParallelWareType(String parallelWareType) {
        this.parallelWareType = parallelWareType;
    }

    /**
     * Makes a field-by-field shallow copy via Object.clone. Every field is an immutable String, so
     * calling setPrice("9.90") on the copy leaves the original's price as it was.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached while the class implements Cloneable, so the checked
            // exception is turned into an error rather than declared.
            throw new AssertionError(e);
        }
    }
}
