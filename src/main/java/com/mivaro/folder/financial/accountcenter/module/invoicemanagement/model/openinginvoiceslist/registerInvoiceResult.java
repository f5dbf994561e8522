/*
 * Result of a register-invoice request: status strings, invoice and taxpayer settings, two rule
 * text fields, a tax flag, a list of registerInvoiceBody tax entries and a RegisterInvoiceTips
 * object. Every field is plain data with a getter and a setter, and every field starts null.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;
import java.util.List;

public class registerInvoiceResult implements Serializable {
    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String invoiceType;
    private String lpkAgreement;
    private String taxpayerType;
    /**
     * A String here, whereas the list bodies hold their checked flag as a boolean, so compare this
     * one as text.
     */
    private String isChecked;
    private String ruleContent1;
    private String ruleContent2;
    /**
     * hasTax is a String and is not linked to taxList; a null or empty taxList leaves it
     * unchanged, so read the two separately.
     */
    private String hasTax;
    /**
     * Null until setTaxList is called; each entry carries an invoiceVal and taxRate pair.
     */
    private List<registerInvoiceBody> taxList;
    /**
     * Typed as a RegisterInvoiceTips object, not a Map, despite its name. It is null until set, so
     * check it before reading tip fields or calling toString on it.
     */
    private RegisterInvoiceTips promotionServiceFeeInforMap;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getHasTax() {
        return hasTax;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public String getLpkAgreement() {
        return lpkAgreement;
    }

    public RegisterInvoiceTips getPromotionServiceFeeInforMap() {
        return promotionServiceFeeInforMap;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getRuleContent1() {
        return ruleContent1;
    }

    public String getRuleContent2() {
        return ruleContent2;
    }

    public List<registerInvoiceBody> getTaxList() {
        return taxList;
    }

    public String getTaxpayerType() {
        return taxpayerType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHasTax(String hasTax) {
        this.hasTax = hasTax;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setLpkAgreement(String lpkAgreement) {
        this.lpkAgreement = lpkAgreement;
    }

    public void setPromotionServiceFeeInforMap(RegisterInvoiceTips promotionServiceFeeInforMap) {
        this.promotionServiceFeeInforMap = promotionServiceFeeInforMap;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setRuleContent1(String ruleContent1) {
        this.ruleContent1 = ruleContent1;
    }

    public void setRuleContent2(String ruleContent2) {
        this.ruleContent2 = ruleContent2;
    }

    public void setTaxList(List<registerInvoiceBody> taxList) {
        this.taxList = taxList;
    }

    public void setTaxpayerType(String taxpayerType) {
        this.taxpayerType = taxpayerType;
    }
}
