/*
 * Full detail of one invoice: header values such as taxpayer numbers, codes, type, status, mailing
 * data and amounts, plus a list of AcOInvoiceDetailListBody line rows. Every header value is a
 * String. The sample in the field comment shows the forms they take: quantity as "2.00", amounts
 * as "20" and "200", and tax rate with a percent sign as "11%". Because those forms differ,
 * arithmetic needs explicit parsing. The class extends AcBaseBody and is reached through
 * AcOInvoiceDetailModel.getInvoiceOrderInfo().
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

import java.util.ArrayList;

/**
 * 发票详情接口
 */

public class AcOInvoiceDetailBody extends AcBaseBody {

    /**
     * buyerTaxpayerNo : 1234456
     * comments :
     * invoiceCode : 123
     * invoiceDate : 20200520
     * invoiceModel :
     * invoiceNum : 123
     * invoiceType : 1
     * mailCode : 12
     * mailCompanyCode :
     * mailCompanyName :
     * qty : 2.00
     * sellerTaxpayerNo : 23
     * status : 1
     * taxAmount : 20
     * taxRate : 11%
     * totalAmount : 200
     */

    private String buyerTaxpayerNo;
    private String comments;
    private String invoiceCode;
    /**
     * Per the sample above, the invoice date is eight digits with no separators. It is stored as
     * text, so any date arithmetic needs an explicit parse.
     */
    private String invoiceDate;
    private String invoiceModel;
    private String invoiceNum;
    private String invoiceType;
    private String mailCode;
    private String mailCompanyCode;
    private String mailCompanyName;
    /**
     * Quantity may carry decimals, as in "2.00", while amounts may not, as in "200". Parse both
     * into a decimal type before combining them.
     */
    private String qty;
    private String sellerTaxpayerNo;
    private String status;
    private String taxAmount;
    /**
     * The rate includes a trailing percent sign, so "11%" must lose the "%" before parsing. The
     * result is then divided by 100 to get 0.11 for arithmetic.
     */
    private String taxRate;
    private String totalAmount;
    /**
     * Line rows of the invoice. The field is null until setList is called, so iterating it without
     * a null check can throw.
     */
    private ArrayList<AcOInvoiceDetailListBody> list;

    public String getBuyerTaxpayerNo() {
        return buyerTaxpayerNo;
    }

    public String getComments() {
        return comments;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceModel() {
        return invoiceModel;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows through the result
     * changes this object's list.
     */
    public ArrayList<AcOInvoiceDetailListBody> getList() {
        return list;
    }

    public String getMailCode() {
        return mailCode;
    }

    public String getMailCompanyCode() {
        return mailCompanyCode;
    }

    public String getMailCompanyName() {
        return mailCompanyName;
    }

    public String getQty() {
        return qty;
    }

    public String getSellerTaxpayerNo() {
        return sellerTaxpayerNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBuyerTaxpayerNo(String buyerTaxpayerNo) {
        this.buyerTaxpayerNo = buyerTaxpayerNo;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceModel(String invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Keeps the caller's list reference as-is, so later changes the caller makes to that list show
     * up here too.
     */
    public void setList(ArrayList<AcOInvoiceDetailListBody> list) {
        this.list = list;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public void setMailCompanyCode(String mailCompanyCode) {
        this.mailCompanyCode = mailCompanyCode;
    }

    public void setMailCompanyName(String mailCompanyName) {
        this.mailCompanyName = mailCompanyName;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSellerTaxpayerNo(String sellerTaxpayerNo) {
        this.sellerTaxpayerNo = sellerTaxpayerNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
