/*
 * Carries one product's listing data as text fields plus two lists: pars, holding ResultPars
 * entries, and childItem, holding ChildItemBody entries. Each field is set and read through plain
 * accessors. No setter touches another field and no getter computes anything, so the order of
 * calls does not matter and an unset field reads as null. Both lists start empty, and toString
 * prints every scalar field followed by the two lists. Compared with PassCodeInfo, it has no
 * supplierType, productType, parallelWareType or cmBarcode fields and adds childItem.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultBody implements Serializable {


    /**
     * The category and brand name/code pairs are stored as separate fields, so a name and its code
     * can disagree, and nothing here checks one against the other.
     */
    private String productName;
    private String productCode;
    private String cmTitle;
    private String categoryName;
    private String categoryCode;
    private String brandName;
    private String brandCode;


    private String sellPoint;
    private String freightTemplateId;
    private String introduction;
    private String introductionDetail;
    private String afterSaleServiceDec;
    private String saleSet;
    private String saleDate;
    private String status;
    private String assortName;
    private String itemCode;
    private String sourceCountry;
    /**
     * Two independent groups of five image slots. Nothing here fills one group from the other, and
     * an unset slot reads as null.
     */
    private String supplierImg1Url;
    private String supplierImg2Url;
    private String supplierImg3Url;
    private String supplierImg4Url;
    private String supplierImg5Url;
    private String img1Url;
    private String img2Url;
    private String img3Url;
    private String img4Url;
    private String img5Url;


    /**
     * Quantities kept as text with no parsing here, so a value such as "5" or "" is returned
     * exactly as set. Numeric handling is left to the caller.
     */
    private String invQty;
    private String alertQty;



    private String mobileDetail;
    private String linkUrl;
    private String picUrl;
    /**
     * Kept as text like the quantities. No rounding, currency or format rule is applied here.
     */
    private String price;



    /**
     * Starts as an empty ArrayList so a fresh object can be iterated without a null check.
     * setPars(null) removes that guarantee.
     */
    private List<ResultPars> pars = new ArrayList<>();


    private String pingouPrice;
    private String peopleNum;
    private String refPrice;
    /**
     * Also starts empty for the same reason. setChildItem(null) replaces it, after which
     * getChildItem returns null.
     */
    private List<ChildItemBody> childItem=new ArrayList<>();

    public String getAfterSaleServiceDec() {
        return afterSaleServiceDec;
    }

    public String getAlertQty() {
        return alertQty;
    }

    public String getAssortName() {
        return assortName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the live list, not a copy. Entries added or removed through it change this object
     * and what toString prints.
     */
    public List<ChildItemBody> getChildItem() {
        return childItem;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public String getFreightTemplateId() {
        return freightTemplateId;
    }

    public String getImg1Url() {
        return img1Url;
    }

    public String getImg2Url() {
        return img2Url;
    }

    public String getImg3Url() {
        return img3Url;
    }

    public String getImg4Url() {
        return img4Url;
    }

    public String getImg5Url() {
        return img5Url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroductionDetail() {
        return introductionDetail;
    }

    public String getInvQty() {
        return invQty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMobileDetail() {
        return mobileDetail;
    }

    /**
     * Returns the live list, so edits made through the returned reference change this object.
     */
    public List<ResultPars> getPars() {
        return pars;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPingouPrice() {
        return pingouPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getRefPrice() {
        return refPrice;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getSaleSet() {
        return saleSet;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public String getSourceCountry() {
        return sourceCountry;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplierImg1Url() {
        return supplierImg1Url;
    }

    public String getSupplierImg2Url() {
        return supplierImg2Url;
    }

    public String getSupplierImg3Url() {
        return supplierImg3Url;
    }

    public String getSupplierImg4Url() {
        return supplierImg4Url;
    }

    public String getSupplierImg5Url() {
        return supplierImg5Url;
    }

    public void setAfterSaleServiceDec(String afterSaleServiceDec) {
        this.afterSaleServiceDec = afterSaleServiceDec;
    }

    public void setAlertQty(String alertQty) {
        this.alertQty = alertQty;
    }

    public void setAssortName(String assortName) {
        this.assortName = assortName;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setChildItem(List<ChildItemBody> childItem) {
        this.childItem = childItem;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public void setFreightTemplateId(String freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public void setImg1Url(String img1Url) {
        this.img1Url = img1Url;
    }

    public void setImg2Url(String img2Url) {
        this.img2Url = img2Url;
    }

    public void setImg3Url(String img3Url) {
        this.img3Url = img3Url;
    }

    public void setImg4Url(String img4Url) {
        this.img4Url = img4Url;
    }

    public void setImg5Url(String img5Url) {
        this.img5Url = img5Url;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIntroductionDetail(String introductionDetail) {
        this.introductionDetail = introductionDetail;
    }

    public void setInvQty(String invQty) {
        this.invQty = invQty;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMobileDetail(String mobileDetail) {
        this.mobileDetail = mobileDetail;
    }

    /**
     * Keeps the caller's list reference as given, so it is shared with the caller.
     */
    public void setPars(List<ResultPars> pars) {
        this.pars = pars;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPingouPrice(String pingouPrice) {
        this.pingouPrice = pingouPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = refPrice;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setSaleSet(String saleSet) {
        this.saleSet = saleSet;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public void setSourceCountry(String sourceCountry) {
        this.sourceCountry = sourceCountry;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplierImg1Url(String supplierImg1Url) {
        this.supplierImg1Url = supplierImg1Url;
    }

    public void setSupplierImg2Url(String supplierImg2Url) {
        this.supplierImg2Url = supplierImg2Url;
    }

    public void setSupplierImg3Url(String supplierImg3Url) {
        this.supplierImg3Url = supplierImg3Url;
    }

    public void setSupplierImg4Url(String supplierImg4Url) {
        this.supplierImg4Url = supplierImg4Url;
    }

    public void setSupplierImg5Url(String supplierImg5Url) {
        this.supplierImg5Url = supplierImg5Url;
    }

    @Override
    public String toString() {
        // Concatenates every field, so nulls print as 'null' in quotes. Unlike PassCodeInfo, pars
        // and childItem come last, after refPrice. Both lists print without quotes through
        // List.toString, e.g. pars=[] and childItem=[] on a new object. Each childItem entry
        // appears as whatever ChildItemBody.toString returns.
        return "ResultBody{" +
                "productName='" + productName + '\'' +
                ", productCode='" + productCode + '\'' +
                ", cmTitle='" + cmTitle + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", sellPoint='" + sellPoint + '\'' +
                ", freightTemplateId='" + freightTemplateId + '\'' +
                ", introduction='" + introduction + '\'' +
                ", introductionDetail='" + introductionDetail + '\'' +
                ", afterSaleServiceDec='" + afterSaleServiceDec + '\'' +
                ", saleSet='" + saleSet + '\'' +
                ", saleDate='" + saleDate + '\'' +
                ", status='" + status + '\'' +
                ", assortName='" + assortName + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", sourceCountry='" + sourceCountry + '\'' +
                ", supplierImg1Url='" + supplierImg1Url + '\'' +
                ", supplierImg2Url='" + supplierImg2Url + '\'' +
                ", supplierImg3Url='" + supplierImg3Url + '\'' +
                ", supplierImg4Url='" + supplierImg4Url + '\'' +
                ", supplierImg5Url='" + supplierImg5Url + '\'' +
                ", img1Url='" + img1Url + '\'' +
                ", img2Url='" + img2Url + '\'' +
                ", img3Url='" + img3Url + '\'' +
                ", img4Url='" + img4Url + '\'' +
                ", img5Url='" + img5Url + '\'' +
                ", invQty='" + invQty + '\'' +
                ", alertQty='" + alertQty + '\'' +
                ", mobileDetail='" + mobileDetail + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", price='" + price + '\'' +
                ", pingouPrice='" + pingouPrice + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", refPrice='" + refPrice + '\'' +
                ", pars=" + pars +
                ", childItem=" + childItem +
                '}';
    }
}
