/*
 * Holds one entry of an OLSubProductListResult's childItem list. Names, titles and codes come
 * first, then a list of operate-button strings, prices and stock in plain and sub-prefixed forms,
 * image URLs, a charity flag and a people count. Sixteen of its seventeen fields are Strings;
 * operateBtn is a List<String>.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.result;

import java.io.Serializable;
import java.util.List;

public class ChildItem implements Serializable {
    /**
     * productName, itemCode, cmTitle and productCode repeat fields of the parent
     * OLSubProductListResult; each level holds its own values.
     */
    private String productName;
    private String itemCode;
    private String cmTitle;
    private String itemName;
    private String productCode;
    private String productType;
    /**
     * Holds the list reference as given and stays null when never set. getOperateBtn hands back
     * that same list, so edits made through it change this item.
     */
    private List<String> operateBtn;
    /**
     * subPrice, subInvQty and subPingouPrice sit beside price and invQty as independent values;
     * nothing here keeps them in step.
     */
    private String subPrice;
    private String subInvQty;
    private String subPingouPrice;
    private String subSupplierImgAUrl;
    private String price;
    /**
     * Stock is a String, so an empty, null or non-numeric value is held as given, and whoever
     * parses it must handle that.
     */
    private String invQty;
    private String refPrice;
    private String supplierImg1Url;
    /**
     * charityFlag and peopleNum also appear on OLSubProductListResult; this child copy is stored
     * on its own and is not filled from the parent here.
     */
    private String charityFlag;
    private String peopleNum;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<String> getOperateBtn() {
        return operateBtn;
    }

    public void setOperateBtn(List<String> operateBtn) {
        this.operateBtn = operateBtn;
    }

    public String getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(String subPrice) {
        this.subPrice = subPrice;
    }

    public String getSubInvQty() {
        return subInvQty;
    }

    public void setSubInvQty(String subInvQty) {
        this.subInvQty = subInvQty;
    }

    public String getSubPingouPrice() {
        return subPingouPrice;
    }

    public void setSubPingouPrice(String subPingouPrice) {
        this.subPingouPrice = subPingouPrice;
    }

    public String getSubSupplierImgAUrl() {
        return subSupplierImgAUrl;
    }

    public void setSubSupplierImgAUrl(String subSupplierImgAUrl) {
        this.subSupplierImgAUrl = subSupplierImgAUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInvQty() {
        return invQty;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public String getSupplierImg1Url() {
        return supplierImg1Url;
    }

    public void setSupplierImg1Url(String supplierImg1Url) {
        this.supplierImg1Url = supplierImg1Url;
    }

    public String getCharityFlag() {
        return charityFlag;
    }

    public void setCharityFlag(String charityFlag) {
        this.charityFlag = charityFlag;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }
}
