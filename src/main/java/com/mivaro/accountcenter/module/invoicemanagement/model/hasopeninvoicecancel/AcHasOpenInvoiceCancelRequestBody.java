/*
 * Serializable request payload for cancelling an invoice application, carrying the operation type,
 * application number and service type as public strings.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel;

import java.io.Serializable;

public class AcHasOpenInvoiceCancelRequestBody implements Serializable {
    /**
     * 操作类型【1-取消申请】
     */
    public String operType;

    /**
     * 发票申请编号
     */
    public String businessNum;

    /**
     * 业务类型
     */
    public String serviceType;
}
