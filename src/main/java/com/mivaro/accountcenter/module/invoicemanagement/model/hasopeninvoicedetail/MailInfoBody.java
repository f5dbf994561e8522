/*
 * Serializable mailing details for a posted invoice: a recipient address remark, the courier name
 * and the tracking number, as public strings.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class MailInfoBody implements Serializable {
    /**
     * 收件人地址
     */
    public String sendRemark;
    /**
     * 快递公司
     */
    public String sendExpress;
    /**
     * 快递单号
     */
    public String sendExpressNum;
}
