/*
 * Serializable row model for one invoice application in an issued-invoice list. It holds the
 * application's identifiers, amount, timing, progress state and button flag as raw strings. Each
 * field has a plain getter and setter that store and return the value unchanged, so nulls and
 * empty strings pass straight through. Any parsing or formatting of amounts and times happens
 * wherever the values are read.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoice;

import java.io.Serializable;

/**
 * It implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class structure, and adding, removing or renaming fields changes the serialized form.
 */
public class AcHasOpenInvoiceBody implements Serializable {
    /**
     * 业务号码
     */
    private String accountNumber;

    /**
     * The amount is kept as text, not a number, so nothing is rounded or parsed here; a reader
     * must parse it and handle empty or malformed text.
     */
    private String chargeAmount;

    /**
     * 店铺名称
     */
    private String shopNameBill;

    /**
     * 业务名称
     */
    private String serviceName;

    /**
     * 业务类型
     */
    private String serviceType;

    /**
     * 开票申请流水
     */
    private String billingApplySerial;

    /**
     * 申请时间
     */
    private String submitTime;

    /**
     * 申请进度代码
     */
    private String applyState;

    /**
     * 申请状态详情
     */
    private String applyStateDesc;

    /**
     * 开票类型
     */
    private String applyType;

    /**
     * 7表示已完成，其余未完成
     */
    private String operBtn;


    /**
     * The accessors do no validation or conversion; a setter accepts null and the getter returns
     * it as is.
     */
    public String getBillingApplySerial() {
        return billingApplySerial;
    }

    public void setBillingApplySerial(String billingApplySerial) {
        this.billingApplySerial = billingApplySerial;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public String getApplyStateDesc() {
        return applyStateDesc;
    }

    public void setApplyStateDesc(String applyStateDesc) {
        this.applyStateDesc = applyStateDesc;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getShopNameBill() {
        return shopNameBill;
    }

    public void setShopNameBill(String shopNameBill) {
        this.shopNameBill = shopNameBill;
    }

    /**
     * The flag is a String, so a check for the completed state compares against the text "7", not
     * the integer 7.
     */
    public String getOperBtn() {
        return operBtn;
    }

    public void setOperBtn(String operBtn) {
        this.operBtn = operBtn;
    }
}
