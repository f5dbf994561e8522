/*
 * Serializable data holder for one item line inside an order, with a private String field, a
 * getter and a setter for each value, and a toString that prints all of them. Prices, quantities
 * and amounts are kept as strings, so callers must parse them before doing arithmetic. Every field
 * stays null until its setter is called or it is filled from outside.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.result;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize.
 */
public class OrderDetail implements Serializable {
    /**
     * picUrl is stored exactly as received, and no URL check is done.
     */
    private String picUrl;
    /**
     * b2corderitemid, packageorderid and payorderid are held apart from orderCode. Nothing here
     * links them, so their consistency depends on whatever fills this object.
     */
    private String b2corderitemid;
    private String orderCode;
    private String unitPrice;
    private String fpsdeliveryflag;
    private String productName;
    private String orderLineStatusDesc;
    private String saleNum;
    private String orderLineStatus;
    private String packageorderid; //打包订单号
    private String payorderid;//父订单号
    private String serviceItemFlag; // 服务项标识
    private String donationprojectname;  // 捐赠项目名称
    /**
     * ordertaglist is a single String, not a collection, and any structure inside it is left to
     * whoever reads it.
     */
    private String ordertaglist;
    private String donationprojectid; //捐赠项目id
    private String donationamt; //捐赠单商品金额
    private String lpgorderflag; // lpg订单业务类型
    private String paymentPrice;
    private String loansAmount;
    private String stagesTerm;
    private String returnstatusvalue;//商品的售后状态
    private String orderservicetypemulti;
    /**
     * Getters return the stored reference directly. Strings are immutable, so callers cannot
     * change this object through them.
     */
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

    /**
     * The same orderCode name also appears on OrderList. This class only holds the value and does
     * not check that it matches any parent order.
     */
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

    public String getReturnstatusvalue() {
        return returnstatusvalue;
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
     * Setters store the argument as given, accepting null, empty or non-numeric text, because no
     * validation happens in this class.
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

    public void setReturnstatusvalue(String returnstatusvalue) {
        this.returnstatusvalue = returnstatusvalue;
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
     * Each of the 22 fields is printed as name='value' in declaration order. A null field prints
     * as 'null' in quotes, so it cannot be told apart from the string "null". Example: productName
     * "Tea" and saleNum "2" appear as productName='Tea' and saleNum='2'.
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
                ", returnstatusvalue='" + returnstatusvalue + '\'' +
                ", orderservicetypemulti='" + orderservicetypemulti + '\'' +
                '}';
    }
}
