/*
 * One row of a fee statement list: account number, charge amount and date, settle time, and
 * statement status with its description as Strings, plus a boolean selection flag.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeelist;

import java.io.Serializable;

public class TransactionServiceFeeListItemBody implements Serializable {

    private String accountNumber;

    private String chargeAmount;

    private String chargeDate;

    private String settleTime;

    /**
     * statementStatus and statementStatusDesc are set independently, so nothing here keeps the
     * description in step with the status.
     */
    private String statementStatus;

    private String statementStatusDesc;

    /**
     * The selection flag is separate from the data fields; it starts false and changes only
     * through setSelected.
     */
    private boolean isSelected = false;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public String getStatementStatus() {
        return statementStatus;
    }

    public String getStatementStatusDesc() {
        return statementStatusDesc;
    }

    /**
     * This boolean getter shares the name isSelected with the field and returns false on a fresh
     * instance.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public void setStatementStatus(String statementStatus) {
        this.statementStatus = statementStatus;
    }

    public void setStatementStatusDesc(String statementStatusDesc) {
        this.statementStatusDesc = statementStatusDesc;
    }
}
