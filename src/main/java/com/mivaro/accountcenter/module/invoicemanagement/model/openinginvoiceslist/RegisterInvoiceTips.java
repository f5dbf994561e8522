/*
 * Serializable tip shown when registering an invoice. It holds the tip text, a settlement-month
 * count, the id and name of a unified billing person, and a total settlement amount. Each value is
 * a String with a plain getter and setter, and toString prints all five for logging.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;

public class RegisterInvoiceTips implements Serializable {
    /**
     * 提示文案
     */
    private String tipContent;
    /**
     * 结算月数量
     */
    private String chargeMonths;
    /**
     * 统一开票主体
     */
    private String personId;
    /**
     * 结算总金额
     */
    private String settlementAmountTotal;
    /**
     * 统一开票主体姓名
     */
    private String personName;

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    /**
     * The month count is text, not an int, so any arithmetic or comparison must first parse it and
     * handle empty or non-numeric values.
     */
    public String getChargeMonths() {
        return chargeMonths;
    }

    public void setChargeMonths(String chargeMonths) {
        this.chargeMonths = chargeMonths;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getSettlementAmountTotal() {
        return settlementAmountTotal;
    }

    public void setSettlementAmountTotal(String settlementAmountTotal) {
        this.settlementAmountTotal = settlementAmountTotal;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /**
     * Builds a one-line dump that quotes each value. String concatenation turns a null field into
     * the text null, so an unset tipContent prints as tipContent='null'.
     */
    @Override
    public String toString() {
        return "RegisterInvoiceTips{" +
                "tipContent='" + tipContent + '\'' +
                ", chargeMonths='" + chargeMonths + '\'' +
                ", personId='" + personId + '\'' +
                ", settlementAmountTotal='" + settlementAmountTotal + '\'' +
                ", personName='" + personName + '\'' +
                '}';
    }
}
