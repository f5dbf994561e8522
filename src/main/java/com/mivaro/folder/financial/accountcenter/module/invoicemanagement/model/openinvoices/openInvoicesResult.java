/*
 * Carries the invoicing details for one request. It holds a status block (errorCode, errorMsg,
 * returnFlag), the invoice title, tax registration number, company address and phone, and the
 * opening bank and account. It also holds the invoice type and the list of invoicing methods to
 * choose from. openInvoices nests it as billInfo. Every field is a String or a list, held exactly
 * as given. Nothing here validates or trims a value, or checks that returnFlag and errorCode
 * agree, so callers decide success from those fields themselves.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices;

import java.io.Serializable;
import java.util.List;

/**
 * 可开票信息Bean
 */
public class openInvoicesResult implements Serializable{

    private String errorCode; // 错误代码

    private String errorMsg; // 错误提示

    /**
     * Success is reported as a String, not a boolean, so callers compare it against whatever
     * values the producer sends.
     */
    private String returnFlag; // 是否成功

    private String bankAccount; // 银行账号

    private String businessAddress; // 公司地址

    private String businessPhone; // 公司电话

    /**
     * Free text for electronic versus paper; no enum restricts the values.
     */
    private String invoiceType; // 电子或纸质

    private String openingBank; // 开户银行

    private String taxRegistrationNum; // 纳税人识别号

    private String invoiceHead; // 发票抬头

    /**
     * Null until set; each BillWayModel carries its own selection flag, so the chosen method is
     * read from the list rather than from a field here.
     */
    private List<BillWayModel> billWayList;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getTaxRegistrationNum() {
        return taxRegistrationNum;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setTaxRegistrationNum(String taxRegistrationNum) {
        this.taxRegistrationNum = taxRegistrationNum;
    }

    public List<BillWayModel> getBillWayList() {
        return billWayList;
    }

    public void setBillWayList(List<BillWayModel> billWayList) {
        this.billWayList = billWayList;
    }
}
