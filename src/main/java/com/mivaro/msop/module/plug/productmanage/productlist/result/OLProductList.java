/*
 * Serializable data holder for one online product row of the list result, with a plain getter and
 * setter for each field. Every server value, including prices, quantity and dates, is kept as a
 * String. Callers must therefore parse numbers or dates themselves and handle null. It also
 * carries a boolean isChecked flag, exposed through isChecked() and setChecked(). toString prints
 * every field.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OLProductList implements Serializable {

    private String cmTitle;
    /**
     * The quantity is text, not a number, so it must be parsed before comparing or summing.
     */
    private String invQty;
    private String itemCode;
    private String linkUrl;
    private String picUrl;
    /**
     * price, pingouPrice and refPrice are all Strings. They keep whatever format they were given,
     * and any arithmetic needs explicit parsing.
     */
    private String price;
    private String productCode;
    private String productName;
    private String published;
    private String saleDate;
    private String saleStatus;
    private String productType;
    private String bizFlag;
    private String charityFlag;
    private String pingouPrice;
    private String refPrice;
    private String peopleNum;
    /**
     * Defaults to false. The accessors are named isChecked() and setChecked(), so bean-style tools
     * see a property called checked. Field-based mapping such as Gson's default uses the field
     * name isChecked.
     */
    private boolean isChecked;
    /**
     * Starts as an empty ArrayList, so a freshly constructed object returns an empty list rather
     * than null from getOperateBtn().
     */
    private List<String> operateBtn = new ArrayList<String>();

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

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getBizFlag() {
        return bizFlag;
    }

    public void setBizFlag(String bizFlag) {
        this.bizFlag = bizFlag;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it changes this object.
     */
    public List<String> getOperateBtn() {
        return operateBtn;
    }

    /**
     * Stores the given reference as is, without copying, and accepts null. After null,
     * getOperateBtn() returns null.
     */
    public void setOperateBtn(List<String> operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getCharityFlag() {
        return charityFlag;
    }

    public void setCharityFlag(String charityFlag) {
        this.charityFlag = charityFlag;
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

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the plain assignment below needs no this qualifier.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        // Includes every field. operateBtn is printed through the list's own toString, and string
        // fields appear in single quotes, so a null string prints as 'null'.
        return "OLProductList{" +
                "cmTitle='" + cmTitle + '\'' +
                ", invQty='" + invQty + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", price='" + price + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", published='" + published + '\'' +
                ", saleDate='" + saleDate + '\'' +
                ", saleStatus='" + saleStatus + '\'' +
                ", productType='" + productType + '\'' +
                ", bizFlag='" + bizFlag + '\'' +
                ", operateBtn=" + operateBtn +
                ", charityFlag='" + charityFlag + '\'' +
                ", pingouPrice='" + pingouPrice + '\'' +
                ", refPrice='" + refPrice + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
