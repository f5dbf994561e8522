/*
 * Reports how many records can be invoiced and how many invoices are currently issued. It also
 * carries the deposit balance, the available prestored quota, a shielding description text, and
 * the usual errorCode/errorMsg/returnFlag status. ticketNumResult wraps it as ticketNum. Every
 * value, counts and money alike, is a String kept exactly as set, so comparisons or sums need
 * parsing by the caller. A null or empty value is passed through unchanged.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist;

import java.io.Serializable;

/**
 * 待开票条数及授信额度
 */

public class ticketNumBody implements Serializable {

    /**
     * A count held as a String; converting it with Integer.parseInt throws on null or non-digit
     * text.
     */
    private String billNum; // 可开票条数

    private String depositBalance; // 保证金余额

    private String depositQuota; // 可用预存额度

    private String errorCode; // 错误代码

    private String errorMsg; // 错误提示

    private String invoiceNum; // 现开发票条数

    private String returnFlag; // 是否成功

    private String shieldedDescription; // 屏蔽说明

    public String getBillNum() {
        return billNum;
    }

    public String getDepositBalance() {
        return depositBalance;
    }

    public String getDepositQuota() {
        return depositQuota;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getShieldedDescription() {
        return shieldedDescription;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setDepositBalance(String depositBalance) {
        this.depositBalance = depositBalance;
    }

    public void setDepositQuota(String depositQuota) {
        this.depositQuota = depositQuota;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setShieldedDescription(String shieldedDescription) {
        this.shieldedDescription = shieldedDescription;
    }
}
