/*
 * Response model for a single order: it inherits returnFlag, errorCode and errorMsg as public
 * fields from EMBaseResultBean, and through it Serializable, and adds the same order fields as
 * EMOrderInfo plus checkcent. Every added field is a String except detailList, which holds the
 * goods lines as EMGoodsInfo objects. Accessors only read and write fields, with no conversion or
 * validation.
 */
package com.mivaro.folder.marketing.engineeringmachine.model;

import java.util.List;

/**
 * Description :  订单详情result model
 */
public class EMOrderDescResult extends EMBaseResultBean {

    /**
     * The only field here with no counterpart in EMOrderInfo, so moving data between the two
     * models leaves it out unless it is handled on its own.
     */
    private String checkcent;
    /**
     * Status on the result itself, stored apart from the confirmstatus each EMGoodsInfo in
     * detailList carries.
     */
    private String  confirmstatus;
    private String confirmtime;
    /**
     * Like orderamount and totalPayment, kept as text; this class does no sum or comparison
     * between them, so any such check falls to the caller.
     */
    private String  countFreight;
    private String  customeradress;
    private String  customername;
    /**
     * Null until set, so code that iterates it must check for null; the setter keeps the caller's
     * list object itself, so later edits to that list show through getDetailList.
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
     * Held as text, so an identifier with leading zeros such as "007" keeps them; nothing here
     * checks it for null or duplicates.
     */
    private String orderid;
    private String orderremark;
    private String  orderamount;
    /**
     * Stored as the raw text received; no date parsing or time zone handling happens in this
     * class.
     */
    private String ordertime;
    private String phonenum;
    private String suppliercode;
    private String totalPayment;
    private String username;
    private String zipcode;

    /**
     * Wraps the public field inherited from EMBaseResultBean; code can still assign the field
     * directly, bypassing this setter, and both paths reach the same value.
     */
    public String getReturnFlag() {
        return returnFlag;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * No matching accessors exist for the inherited errorCode, which is read and written through
     * its public field.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCheckcent() {
        return checkcent;
    }

    public void setCheckcent(String checkcent) {
        this.checkcent = checkcent;
    }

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
