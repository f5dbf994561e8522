/*
 * Holds one product's descriptive, listing, image, stock, price and parameter data as plain text
 * fields, each written and read only through its own getter and setter pair. No setter touches
 * another field and no getter computes anything, so values can be set in any order and any field
 * never set reads as null. The one collection, pars, starts as an empty list of ResultPars
 * entries. toString renders every field and hands each list entry to ResultPars.toString. The
 * class implements Serializable, so writing an instance out also needs the list passed to setPars,
 * and its entries, to be serializable.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PassCodeInfo implements Serializable {


    /**
     * supplierType, productType, parallelWareType and cmBarcode are the four fields this class has
     * beyond ResultBody. Every other scalar field here has a same-named field in ResultBody, but
     * no code in these classes copies values between the two.
     */
    private String supplierType;
    private String productType;
    private String parallelWareType;
    private String cmBarcode;
    private String productName;
    private String productCode;
    private String cmTitle;
    private String categoryName;
    private String categoryCode;
    private String brandName;
    private String brandCode;



    /**
     * sellPoint through sourceCountry are free text, including saleDate and status. saleDate is a
     * String rather than a date type, so its format is whatever the setter received, and nothing
     * here checks its validity or ordering.
     */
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
     * supplierImgNUrl and imgNUrl are two separate groups of five image slots. Nothing here copies
     * one group into the other or checks that a slot is filled, so a slot that was never set reads
     * as null.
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
     * invQty and alertQty are quantities held as text, as is price below. No code here parses
     * them, so a value such as "10", "" or "abc" is stored and returned exactly as set. Any
     * numeric check or comparison between the two is left to the caller.
     */
    private String invQty;
    private String alertQty;



    /**
     * mobileDetail, linkUrl and picUrl are single values kept apart from the image slots above.
     * Setting picUrl fills no imgNUrl slot, and setting a slot does not change picUrl.
     */
    private String mobileDetail;
    private String linkUrl;
    private String picUrl;
    private String price;



    /**
     * Starts as an empty ArrayList, so getPars on a new object returns a list that can be iterated
     * or added to without a null check. setPars can still replace it with null, and after that
     * getPars returns null.
     */
    private List<ResultPars> pars = new ArrayList<>();


    /**
     * pingouPrice, peopleNum and refPrice are also text, and nothing here parses them or checks
     * them against price.
     */
    private String pingouPrice;
    private String peopleNum;
    private String refPrice;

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

    public String getCmBarcode() {
        return cmBarcode;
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

    public String getParallelWareType() {
        return parallelWareType;
    }

    /**
     * Returns the live list, not a copy. Adding or removing ResultPars entries through the
     * returned reference changes this object and its later toString output directly.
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

    public String getProductType() {
        return productType;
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

    public String getSupplierType() {
        return supplierType;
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

    public void setCmBarcode(String cmBarcode) {
        this.cmBarcode = cmBarcode;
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

    public void setParallelWareType(String parallelWareType) {
        this.parallelWareType = parallelWareType;
    }

    /**
     * Stores the caller's list reference as given, so the caller and this object share one list.
     * Passing null replaces the initial empty list, and getPars will then return null.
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

    public void setProductType(String productType) {
        this.productType = productType;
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

    public void setSupplierType(String supplierType) {
        this.supplierType = supplierType;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as null inside quotes,
        // e.g. productName='null'. That output cannot be told apart from a field holding the
        // literal text "null". pars is printed without quotes through List.toString:
        // pars=[ResultPars{parCode='C1', parName='Color', parValue='Red'}] for one entry, pars=[]
        // when empty, and pars=null after setPars(null).
        return "PassCodeInfo{" +
                "supplierType='" + supplierType + '\'' +
                ", productType='" + productType + '\'' +
                ", parallelWareType='" + parallelWareType + '\'' +
                ", cmBarcode='" + cmBarcode + '\'' +
                ", productName='" + productName + '\'' +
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
                ", pars=" + pars +
                ", pingouPrice='" + pingouPrice + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", refPrice='" + refPrice + '\'' +
                '}';
    }
}
