/*
 * Serializable request naming one invoice application by its serial and invoice type, with public
 * fields that also have plain getters and setters.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class AcHasOpenInvoiceDetailRequestBody implements Serializable {
    /**
     * 开票申请流水
     */
    public String billingApplySerial;

    /**
     * 开票类型
     * 1:专用发票
     * 2:普通发票
     * 3:电子发票
     */
    public String applyType;

    public String getBillingApplySerial() {
        return billingApplySerial;
    }

    public void setBillingApplySerial(String billingApplySerial) {
        this.billingApplySerial = billingApplySerial;
    }

    /**
     * The type is a numeric code held as text; nothing here checks it against the documented
     * values 1 to 3, so any string passes through.
     */
    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
}
