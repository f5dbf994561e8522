/*
 * Serializable settlement line behind an invoice, holding its code, service name and type, amount
 * and settlement month, all as public strings.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class SettlementListBody implements Serializable {
    /**
     * 开票结算单编码
     */
    public String settlementCode;

    public String serviceName ;

    /**
     * 业务类型
     */
    public String serviceType ;

    /**
     * 开票金额
     */
    public String settlementAmount ;

    /**
     * 开票的结算月份
     */
    public String chargeMonth;
}
