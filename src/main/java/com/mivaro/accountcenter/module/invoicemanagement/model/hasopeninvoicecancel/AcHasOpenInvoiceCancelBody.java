/*
 * Serializable cancel-response payload that exposes the return flag, error code and error message
 * as public string fields without accessors.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicecancel;

import java.io.Serializable;

public class AcHasOpenInvoiceCancelBody implements Serializable {
    /**
     * 返回码
     */
    public String returnFlag;

    /**
     * 返回码描述
     */
    public String errorCode;

    /**
     * 返回码说明
     */
    public String errorMsg;
}
