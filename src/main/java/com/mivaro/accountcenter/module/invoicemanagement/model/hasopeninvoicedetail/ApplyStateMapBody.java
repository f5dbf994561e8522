/*
 * Serializable snapshot of an invoice application's progress. It holds a state code and its
 * description, plus a timestamp for each stage from submission through issuing, mailing, payment,
 * failure and closure. All times are strings, so ordering or formatting them requires parsing by
 * the reader.
 */
package com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail;

import java.io.Serializable;

public class ApplyStateMapBody implements Serializable {
    /**
     * 开票状态
     */
    public String applyState;

    /**
     * 状态描述
     */
    public String applyStateDesc;

    /**
     * 申请时间
     */
    public String submitTime;

    /**
     * 申请审核时间
     */
    public String successTime;

    /**
     * 开票审核时间
     */
    public String sendTime;

    /**
     * 邮寄审核时间
     */
    public String sendTime4No;

    /**
     * EPP回款时间
     */
    public String eppPayTime;

    /**
     * 开票失败时间
     */
    public String failTime;

    /**
     * 关闭时间
     */
    public String closeTime;

    /**
     * BSS/GCC/卡销/COCs开票状态描述(申请进度)
     */
    public String stateDesc;
}
