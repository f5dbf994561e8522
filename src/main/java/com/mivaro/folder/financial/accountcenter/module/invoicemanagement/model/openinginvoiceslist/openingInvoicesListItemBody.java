/*
 * One row under an openingInvoicesListBody: account number, charge amount and charge month as
 * Strings, plus a selection flag.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;

public class openingInvoicesListItemBody implements Serializable {
    private String accountNumber;
    /**
     * Stored as text, so summing the selected rows requires parsing each value.
     */
    private String chargeAmount;
    private String chargeMonth;
    /**
     * Defaults to false on each new instance; setting it does not change the parent group's flag.
     */
    private boolean isChecked = false;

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
