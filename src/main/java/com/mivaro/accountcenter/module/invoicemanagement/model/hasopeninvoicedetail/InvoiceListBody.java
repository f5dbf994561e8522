/*
 * Serializable entry for one issued invoice, holding its code, number, tax rate, amount and the
 * service it covers, all kept as unparsed strings.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class InvoiceListBody implements Serializable {
    /**
     * 发票代码
     */
    public String invoiceCode;

    /**
     * 发票号码
     */
    public String invoiceNum;

    /**
     * 税率
     */
    public String taxRate;

    /**
     * 开票金额*/
    public String invoiceAmount;

    /**
     * 服务类型
     */
    public String serviceType;

    /**
     * 服务名称
     */
    public String serviceName;
}
