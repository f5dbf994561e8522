/*
 * Holds one order line as twenty-one private String fields behind plain getters and setters, with
 * a toString that prints every field. No accessor checks, converts or trims its input: amounts,
 * counts and flags such as unitPrice, saleNum and lpgorderflag stay as text, so any arithmetic or
 * comparison falls to the caller. Every field starts as null, and each getter returns null until
 * its setter has run.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

/**
 * Serializable, so all twenty-one strings travel with the object; getters are grouped
 * alphabetically ahead of the setters rather than in field declaration order.
 */
public class OrderDetail implements Serializable {

    private String picUrl;
    private String b2corderitemid;
    private String orderCode;
    /**
     * A price kept as text; nothing here parses it, so callers must convert it before adding or
     * comparing values.
     */
    private String unitPrice;
    private String fpsdeliveryflag;
    private String productName;
    private String orderLineStatusDesc;
    /**
     * A count stored as a String, not a number; for example "2" and "02" are different values
     * here, and no normalisation happens in this class.
     */
    private String saleNum;
    private String orderLineStatus;
    private String packageorderid;
    private String payorderid;
    private String serviceItemFlag;
    private String donationprojectname;
    /**
     * A single String despite the list-like name; any splitting into separate tags is left to
     * whoever reads it.
     */
    private String ordertaglist;
    private String donationprojectid;
    private String donationamt;
    private String lpgorderflag;
    /**
     * Also text, like unitPrice; no relation between the two prices is checked or computed in this
     * class.
     */
    private String paymentPrice;
    private String loansAmount;
    private String stagesTerm;
    /**
     * Last declared field, and the last one toString writes, since the output follows declaration
     * order.
     */
    private String orderservicetypemulti;

    public String getB2corderitemid() {
        return b2corderitemid;
    }

    public String getDonationamt() {
        return donationamt;
    }

    public String getDonationprojectid() {
        return donationprojectid;
    }

    public String getDonationprojectname() {
        return donationprojectname;
    }

    public String getFpsdeliveryflag() {
        return fpsdeliveryflag;
    }

    public String getLoansAmount() {
        return loansAmount;
    }

    public String getLpgorderflag() {
        return lpgorderflag;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderLineStatus() {
        return orderLineStatus;
    }

    public String getOrderLineStatusDesc() {
        return orderLineStatusDesc;
    }

    public String getOrderservicetypemulti() {
        return orderservicetypemulti;
    }

    public String getOrdertaglist() {
        return ordertaglist;
    }

    public String getPackageorderid() {
        return packageorderid;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public String getPayorderid() {
        return payorderid;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getServiceItemFlag() {
        return serviceItemFlag;
    }

    public String getStagesTerm() {
        return stagesTerm;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Each setter stores its argument exactly as given, null or empty included, and overwrites any
     * earlier value without a check.
     */
    public void setB2corderitemid(String b2corderitemid) {
        this.b2corderitemid = b2corderitemid;
    }

    public void setDonationamt(String donationamt) {
        this.donationamt = donationamt;
    }

    public void setDonationprojectid(String donationprojectid) {
        this.donationprojectid = donationprojectid;
    }

    public void setDonationprojectname(String donationprojectname) {
        this.donationprojectname = donationprojectname;
    }

    public void setFpsdeliveryflag(String fpsdeliveryflag) {
        this.fpsdeliveryflag = fpsdeliveryflag;
    }

    public void setLoansAmount(String loansAmount) {
        this.loansAmount = loansAmount;
    }

    public void setLpgorderflag(String lpgorderflag) {
        this.lpgorderflag = lpgorderflag;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderLineStatus(String orderLineStatus) {
        this.orderLineStatus = orderLineStatus;
    }

    public void setOrderLineStatusDesc(String orderLineStatusDesc) {
        this.orderLineStatusDesc = orderLineStatusDesc;
    }

    public void setOrderservicetypemulti(String orderservicetypemulti) {
        this.orderservicetypemulti = orderservicetypemulti;
    }

    public void setOrdertaglist(String ordertaglist) {
        this.ordertaglist = ordertaglist;
    }

    public void setPackageorderid(String packageorderid) {
        this.packageorderid = packageorderid;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public void setPayorderid(String payorderid) {
        this.payorderid = payorderid;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setServiceItemFlag(String serviceItemFlag) {
        this.serviceItemFlag = serviceItemFlag;
    }

    public void setStagesTerm(String stagesTerm) {
        this.stagesTerm = stagesTerm;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Builds a one-line dump in field declaration order, with each value wrapped in single quotes.
     * A null field prints as 'null', so a fresh instance gives OrderDetail{picUrl='null',
     * b2corderitemid='null', ...}. A new field appears here only if it is added to this
     * concatenation by hand.
     */
    @Override
    public String toString() {
        return "OrderDetail{" +
                "picUrl='" + picUrl + '\'' +
                ", b2corderitemid='" + b2corderitemid + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", fpsdeliveryflag='" + fpsdeliveryflag + '\'' +
                ", productName='" + productName + '\'' +
                ", orderLineStatusDesc='" + orderLineStatusDesc + '\'' +
                ", saleNum='" + saleNum + '\'' +
                ", orderLineStatus='" + orderLineStatus + '\'' +
                ", packageorderid='" + packageorderid + '\'' +
                ", payorderid='" + payorderid + '\'' +
                ", serviceItemFlag='" + serviceItemFlag + '\'' +
                ", donationprojectname='" + donationprojectname + '\'' +
                ", ordertaglist='" + ordertaglist + '\'' +
                ", donationprojectid='" + donationprojectid + '\'' +
                ", donationamt='" + donationamt + '\'' +
                ", lpgorderflag='" + lpgorderflag + '\'' +
                ", paymentPrice='" + paymentPrice + '\'' +
                ", loansAmount='" + loansAmount + '\'' +
                ", stagesTerm='" + stagesTerm + '\'' +
                ", orderservicetypemulti='" + orderservicetypemulti + '\'' +
                '}';
    }
}
