/*
 * Carries one month's charge line in an applied invoice's detail (account number, charge month and
 * amount, service name and type) as String fields. havedApplyInvoicesDetailResult keeps these in
 * its monthList, one object per entry.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail;

import java.io.Serializable;

/**
 * 已申请发票详情的 实体
 */
public class AcMonthList implements Serializable {

    private String accountNumber;
    /**
     * The amount is text rather than a number, so any total needs parsing first, and the value
     * keeps whatever decimal form was set.
     */
    private String chargeAmount;
    private String chargeMonth;
    private String serviceName;
    private String serviceType;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeMonth() {
        return chargeMonth;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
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

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
