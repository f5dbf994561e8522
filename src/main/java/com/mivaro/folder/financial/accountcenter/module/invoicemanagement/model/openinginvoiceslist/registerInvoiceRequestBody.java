/*
 * Request payload for registering an invoice: the accounts to include, an apply type and a service
 * type, all as Strings.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist;

import java.io.Serializable;

public class registerInvoiceRequestBody implements Serializable {

    /**
     * Despite the name this is a single String, so several account numbers must be joined into one
     * value by the caller; this class defines no separator.
     */
    private String accountNumberList;
    private String applyType;
    private String serviceType;

    public String getAccountNumberList() {
        return accountNumberList;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAccountNumberList(String accountNumberList) {
        this.accountNumberList = accountNumberList;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
