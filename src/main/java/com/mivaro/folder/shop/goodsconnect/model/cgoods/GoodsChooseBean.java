/*
 * Holds one product entry for a selection list: four numbered attribute label and value pairs,
 * titles and codes, price and stock text, a sale window and status, an image address and a
 * selection flag. Every value except the flag is a String stored as given, and each getter returns
 * the field, which is null until its setter runs.
 */
package com.mivaro.folder.shop.goodsconnect.model.cgoods;

import java.io.Serializable;

public class GoodsChooseBean implements Serializable {
    /**
     * Numbered 1 to 4 beside matching attrValueNDesc fields; nothing here requires a set
     * description to have a value or the reverse, so either may be null alone, and a fifth pair
     * would need new fields and accessors.
     */
    private String attrDesc1;
    private String attrDesc2;
    private String attrDesc3;
    private String attrDesc4;
    private String attrValue1Desc;
    private String attrValue2Desc;
    private String attrValue3Desc;
    private String attrValue4Desc;
    private String clusterName;
    private String cmTitle;
    private String cmmdtyTag;
    private String deliveryTime;
    /**
     * invQty is kept as text and never parsed here, so a caller that needs a number must handle
     * null, empty or non-numeric values itself.
     */
    private String invQty;
    /**
     * Public and also reached through isCheck() and setCheck(), so code may write it directly
     * without the setter; as a primitive it starts false on each new instance.
     */
    public boolean isCheck;
    private String itemCode;

    private String picExcepFlag;
    /**
     * price and referencePrice are both Strings; compared as text, "10" sorts before "9", so parse
     * both before comparing or doing arithmetic.
     */
    private String price;
    private String productCode;
    private String productType;
    private String referencePrice;
    /**
     * saleBeginTime and saleEndTime carry no format rule in this class, and nothing checks that
     * the begin value comes before the end value.
     */
    private String saleBeginTime;
    private String saleEndTime;
    /**
     * saleStatus, salesType and productType are free text here; no allowed values are enforced, so
     * any branching on them lives with the caller.
     */
    private String saleStatus;
    private String salesType;
    private String supplierImg1Url;

    public String getAttrDesc1() {
        return attrDesc1;
    }

    public String getAttrDesc2() {
        return attrDesc2;
    }

    public String getAttrDesc3() {
        return attrDesc3;
    }

    public String getAttrDesc4() {
        return attrDesc4;
    }

    public String getAttrValue1Desc() {
        return attrValue1Desc;
    }

    public String getAttrValue2Desc() {
        return attrValue2Desc;
    }

    public String getAttrValue3Desc() {
        return attrValue3Desc;
    }

    public String getAttrValue4Desc() {
        return attrValue4Desc;
    }

    public String getClusterName() {
        return clusterName;
    }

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

    public String getReferencePrice() {
        return referencePrice;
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
     * The is-prefix makes bean tools that follow the JavaBeans naming rule see a boolean property
     * called check, matched by setCheck below.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setAttrDesc1(String attrDesc1) {
        this.attrDesc1 = attrDesc1;
    }

    public void setAttrDesc2(String attrDesc2) {
        this.attrDesc2 = attrDesc2;
    }

    public void setAttrDesc3(String attrDesc3) {
        this.attrDesc3 = attrDesc3;
    }

    public void setAttrDesc4(String attrDesc4) {
        this.attrDesc4 = attrDesc4;
    }

    public void setAttrValue1Desc(String attrValue1Desc) {
        this.attrValue1Desc = attrValue1Desc;
    }

    public void setAttrValue2Desc(String attrValue2Desc) {
        this.attrValue2Desc = attrValue2Desc;
    }

    public void setAttrValue3Desc(String attrValue3Desc) {
        this.attrValue3Desc = attrValue3Desc;
    }

    public void setAttrValue4Desc(String attrValue4Desc) {
        this.attrValue4Desc = attrValue4Desc;
    }

    /**
     * Writes the same public field that isCheck() reads, so the field and both accessors always
     * show one value.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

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

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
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
