/*
 * Serializable holder for one entry of the list in EMOrderResult, carrying the same order fields
 * as EMOrderDescResult minus checkcent and the inherited result fields. Every scalar is a String
 * and detailList holds EMGoodsInfo entries; getters return exactly what setters stored. No
 * toString is declared, so EMOrderResult's toString prints each entry in Object's default
 * class-name-and-hash form.
 */
package com.mivaro.folder.marketing.engineeringmachine.model;

import java.io.Serializable;
import java.util.List;

public class EMOrderInfo implements Serializable{

    /**
     * Separate from the confirmstatus on each EMGoodsInfo in detailList; setting one leaves the
     * others unchanged.
     */
    private String  confirmstatus;
    private String confirmtime;
    private String  countFreight;
    private String  customeradress;
    private String  customername;
    /**
     * Null until setDetailList runs; a caller looping over it must guard against null, and an
     * empty list means no goods lines.
     */
    private List<EMGoodsInfo> detailList;
    private String  detailaddress;
    private String  mdmcityname;
    private String  mdmdistrictname;
    private String  mdmregionname;
    private String  memNo;
    private String memoinformation;
    private String mobphonenum;
    /**
     * Text rather than a number, so an identifier such as "007" keeps its leading zeros; nothing
     * here checks it for null or duplicates.
     */
    private String orderid;
    private String orderremark;
    /**
     * Text, like countFreight and totalPayment; no total is computed or checked here, so a caller
     * adding them must parse each value first.
     */
    private String  orderamount;
    /**
     * Raw text as received; nothing here parses it into a date or orders entries by it.
     */
    private String ordertime;
    private String phonenum;
    /**
     * Stored independently of the suppliercode kept on each EMGoodsInfo, so the two can differ.
     */
    private String suppliercode;
    private String totalPayment;
    private String username;
    private String zipcode;

    public String getConfirmstatus() {
        return confirmstatus;
    }

    public void setConfirmstatus(String confirmstatus) {
        this.confirmstatus = confirmstatus;
    }

    public String getConfirmtime() {
        return confirmtime;
    }

    public void setConfirmtime(String confirmtime) {
        this.confirmtime = confirmtime;
    }

    public String getCountFreight() {
        return countFreight;
    }

    public void setCountFreight(String countFreight) {
        this.countFreight = countFreight;
    }

    public String getCustomeradress() {
        return customeradress;
    }

    public void setCustomeradress(String customeradress) {
        this.customeradress = customeradress;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public List<EMGoodsInfo> getDetailList() {
        return detailList;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list appear
     * through getDetailList; null clears the field.
     */
    public void setDetailList(List<EMGoodsInfo> detailList) {
        this.detailList = detailList;
    }

    public String getDetailaddress() {
        return detailaddress;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }

    public String getMdmcityname() {
        return mdmcityname;
    }

    public void setMdmcityname(String mdmcityname) {
        this.mdmcityname = mdmcityname;
    }

    public String getMdmdistrictname() {
        return mdmdistrictname;
    }

    public void setMdmdistrictname(String mdmdistrictname) {
        this.mdmdistrictname = mdmdistrictname;
    }

    public String getMdmregionname() {
        return mdmregionname;
    }

    public void setMdmregionname(String mdmregionname) {
        this.mdmregionname = mdmregionname;
    }

    public String getMemNo() {
        return memNo;
    }

    public void setMemNo(String memNo) {
        this.memNo = memNo;
    }

    public String getMemoinformation() {
        return memoinformation;
    }

    public void setMemoinformation(String memoinformation) {
        this.memoinformation = memoinformation;
    }

    public String getMobphonenum() {
        return mobphonenum;
    }

    public void setMobphonenum(String mobphonenum) {
        this.mobphonenum = mobphonenum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderremark() {
        return orderremark;
    }

    public void setOrderremark(String orderremark) {
        this.orderremark = orderremark;
    }

    public String getOrderamount() {
        return orderamount;
    }

    public void setOrderamount(String orderamount) {
        this.orderamount = orderamount;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getSuppliercode() {
        return suppliercode;
    }

    public void setSuppliercode(String suppliercode) {
        this.suppliercode = suppliercode;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

}
