/*
 * Over-pay request parameters: an account number list and a type code, each held as a single
 * String.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.overpay;

import java.io.Serializable;

public class OverPayRequestBody implements Serializable {

    /**
     * A single String, not a collection, so any list format inside it is for the caller to build.
     */
    private String accountNumberList;
    private String typeCode;

    public String getAccountNumberList() {
        return accountNumberList;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setAccountNumberList(String accountNumberList) {
        this.accountNumberList = accountNumberList;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
