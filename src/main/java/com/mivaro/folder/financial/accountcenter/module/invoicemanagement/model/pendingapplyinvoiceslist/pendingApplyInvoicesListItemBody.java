/*
 * One pending charge line: account number, charge amount and charge month as Strings, plus a
 * selection flag.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist;

import java.io.Serializable;

/**
 * 待开票列表条目Bean
 */

public class pendingApplyInvoicesListItemBody implements Serializable {
    
    private String accountNumber; //用户账号
    
    /**
     * A String, so any arithmetic on amounts needs parsing by the caller.
     */
    private String chargeAmount; //消费金额
    
    private String chargeMonth; //消费月份
    
    /**
     * Defaults to true, so every new item counts as selected until setChecked(false);
     * BillWayModel's flag, by contrast, starts false.
     */
    private boolean isChecked = true;
    
    public String getAccountNumber() {
        return accountNumber;
    }
    
    public String getChargeAmount() {
        return chargeAmount;
    }
    
    public String getChargeMonth() {
        return chargeMonth;
    }
    
    public boolean isChecked() {
        return isChecked;
    }
    
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
    
    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
    
    public void setChargeMonth(String chargeMonth) {
        this.chargeMonth = chargeMonth;
    }
    
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
