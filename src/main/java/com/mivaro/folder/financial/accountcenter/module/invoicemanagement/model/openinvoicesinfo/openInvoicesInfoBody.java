/*
 * Describes one seller entry: code, name, tax number, address, fixed phone, bank name and account,
 * plus a sales-item detail text. Instances sit in openInvoicesInfoResult.serviceList. All fields
 * are Strings stored exactly as set, with no validation or formatting.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoicesinfo;

import java.io.Serializable;

/**
 * 供应商信息
 */

public class openInvoicesInfoBody implements Serializable {

    private String address; //地址

    /**
     * Held as a String, so any leading zeros or digit runs longer than a long can hold are kept as
     * sent.
     */
    private String bankAcctNo; //银行账号

    private String branchBankName; //开户银行

    /**
     * One String holding the sales-item detail; any inner structure is left to callers to read.
     */
    private String detail; //销售品明细

    private String sellerCode; //供应商编码

    private String sellerName; //供应商名称

    /**
     * Plays the same part as taxRegistrationNum in openInvoicesResult, under a different field
     * name.
     */
    private String taxCode; //纳税人识别号

    private String telNo; //公司固定电话

    public String getAddress() {
        return address;
    }

    public String getBankAcctNo() {
        return bankAcctNo;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public String getDetail() {
        return detail;
    }

    public String getSellerCode() {
        return sellerCode;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankAcctNo(String bankAcctNo) {
        this.bankAcctNo = bankAcctNo;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }
}
