/*
 * A product record of thirteen fields: twelve strings plus the boolean checked. Every field has a
 * getter and a setter, so a record can be filled by deserialization or built in code. Price and
 * invQty are strings, so any arithmetic on them needs parsing first, and checked stays false until
 * it is set.
 */
package com.mivaro.msop.module.msgorder.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two beans with the same productCode are still distinct
 * objects in lists and sets.
 */
public class ProductItemBean implements Serializable {
    private String appShareUrl;
    private String linkUrl;
    /**
     * supplierImg1Url and picUrl are two separate image addresses; nothing here chooses one over
     * the other.
     */
    private String supplierImg1Url;
    private String picUrl;
    private String price;
    /**
     * productCode and itemCode are independent strings; nothing here ties one to the other.
     */
    private String productCode;
    private String productName;
    private boolean checked;
    private String itemCode;
    /**
     * saleStatus is held as plain text, and no check is made on which values it takes.
     */
    private String saleStatus;
    private String cmTitle;
    private String invQty;
    private String productType;

    public String getAppShareUrl() {
        return appShareUrl;
    }

    public void setAppShareUrl(String appShareUrl) {
        this.appShareUrl = appShareUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSupplierImg1Url() {
        return supplierImg1Url;
    }

    public void setSupplierImg1Url(String supplierImg1Url) {
        this.supplierImg1Url = supplierImg1Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public String getInvQty() {
        return invQty;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
