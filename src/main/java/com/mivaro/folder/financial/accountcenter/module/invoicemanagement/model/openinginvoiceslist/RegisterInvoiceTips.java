/*
 * Serializable holder of five String fields for a register-invoice tip: tip content, charge
 * months, a person id and name, and a settlement amount total.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;

public class RegisterInvoiceTips implements Serializable {
    private String chargeMonths;
    private String personId;
    private String personName;
    /**
     * Kept as a String, so any arithmetic on the total requires the caller to parse it first.
     */
    private String settlementAmountTotal;
    private String tipContent;

    public String getChargeMonths() {
        return chargeMonths;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getSettlementAmountTotal() {
        return settlementAmountTotal;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setChargeMonths(String chargeMonths) {
        this.chargeMonths = chargeMonths;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setSettlementAmountTotal(String settlementAmountTotal) {
        this.settlementAmountTotal = settlementAmountTotal;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order that differs from the declaration order, starting
        // with tipContent. A null field prints inside quotes, so tipContent=null yields
        // tipContent='null' and cannot be told apart from the literal text null.
        return "RegisterInvoiceTips{" +
                "tipContent='" + tipContent + '\'' +
                ", chargeMonths='" + chargeMonths + '\'' +
                ", personId='" + personId + '\'' +
                ", settlementAmountTotal='" + settlementAmountTotal + '\'' +
                ", personName='" + personName + '\'' +
                '}';
    }
}
