/*
 * Mutable holder for one product row in a goods list. It has a public selection flag and string
 * fields for title, tag, delivery days, stock, codes, prices, sale window, status, sale type and
 * image, each reached through a plain getter and setter. Every value other than the selection flag
 * stays a string, so any numeric or date handling is left to callers.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

/**
 * 商品实体类
 */
public class GoodsManageBean implements Serializable{
    /**
     * 是否选中
     */
    public boolean isCheck;
    /**
     * 宝贝描述
     */
    private String cmTitle;
    /**
     * 商品标签
     */
    private String cmmdtyTag;
    /**
     * 发货天数
     */
    private String deliveryTime;
    /**
     * 库存
     */
    private String invQty;
    /**
     * 代销子编码
     */
    private String itemCode;
    /**
     * 白底图异常标识
     */
    private String picExcepFlag;
    /**
     * 原价
     */
    private String price;
    /**
     * 商品编码
     */
    private String productCode;
    /**
     * 商品类型
     */
    private String productType;

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    /**
     * Market reference price, declared after its own accessors; like the other fields it is null
     * until a setter or deserializer fills it.
     */
    private String referencePrice;
    /**
     * 售卖时间起
     */
    private String saleBeginTime;
    /**
     * End of the sale window, paired with saleBeginTime; both are kept as unparsed strings, so
     * comparing them as times needs parsing first.
     */
    private String saleEndTime;
    /**
     * 商品状态
     */
    private String saleStatus;
    /**
     * 售卖类型
     */
    private String salesType;
    /**
     * 商品图片1
     */
    private String supplierImg1Url;

    /**
     * Getters return the stored reference directly, so a field never set comes back as null.
     */
    public String getCmTitle() {
        return cmTitle;
    }

    public String getCmmdtyTag() {
        return cmmdtyTag;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getInvQty() {
        return invQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getPicExcepFlag() {
        return picExcepFlag;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getSaleBeginTime() {
        return saleBeginTime;
    }

    public String getSaleEndTime() {
        return saleEndTime;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getSupplierImg1Url() {
        return supplierImg1Url;
    }

    /**
     * Setters store the value as given with no trimming or validation, so null and empty strings
     * pass through unchanged.
     */
    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public void setCmmdtyTag(String cmmdtyTag) {
        this.cmmdtyTag = cmmdtyTag;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setPicExcepFlag(String picExcepFlag) {
        this.picExcepFlag = picExcepFlag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSaleBeginTime(String saleBeginTime) {
        this.saleBeginTime = saleBeginTime;
    }

    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public void setSupplierImg1Url(String supplierImg1Url) {
        this.supplierImg1Url = supplierImg1Url;
    }
}
