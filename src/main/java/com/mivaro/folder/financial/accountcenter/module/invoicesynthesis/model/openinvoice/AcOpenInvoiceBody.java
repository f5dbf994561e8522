/*
 * Result form for issuing an invoice: buyer and seller taxpayer numbers, comments, and totals for
 * quantity, tax amount, tax rate and overall amount. Every value, numeric ones included, is held
 * as a String, and none are checked or computed here.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.openinvoice;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 开具发票 - 操作结果 - 表单
 *
 */

public class AcOpenInvoiceBody extends AcBaseBody{
    //买方纳税人识别号
    private String buyerTaxpayerNo;
    //备注
    private String comments;
    //合计总数量
    private String qty;
    //卖方纳税人识别号
    private String sellerTaxpayerNo;
    //合计税额
    private String taxAmount;
    //合计税率
    private String taxRate;
    //合计总金额
    private String totalAmount;

    public String getBuyerTaxpayerNo() {
        return buyerTaxpayerNo;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Returned as text, so callers must parse it before doing arithmetic. A null means the value
     * was never set.
     */
    public String getQty() {
        return qty;
    }

    public String getSellerTaxpayerNo() {
        return sellerTaxpayerNo;
    }

    /**
     * Text, not a number. Parse it with BigDecimal rather than double so cents are not rounded.
     */
    public String getTaxAmount() {
        return taxAmount;
    }

    /**
     * Kept exactly as received, so whether it reads like "0.06" or "6%" depends on the sender, and
     * a parser must handle that format.
     */
    public String getTaxRate() {
        return taxRate;
    }

    /**
     * Also text, and nothing here checks it against taxAmount or qty.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBuyerTaxpayerNo(String buyerTaxpayerNo) {
        this.buyerTaxpayerNo = buyerTaxpayerNo;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSellerTaxpayerNo(String sellerTaxpayerNo) {
        this.sellerTaxpayerNo = sellerTaxpayerNo;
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
