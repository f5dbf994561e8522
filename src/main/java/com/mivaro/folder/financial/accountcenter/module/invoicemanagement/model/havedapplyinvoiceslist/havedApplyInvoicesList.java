/*
 * Wraps the applied-invoice list under the base result fields of AcBaseResultBean. appliedTicket
 * starts as an empty havedApplyInvoicesListResult, so its getter gives that object rather than
 * null until a setter replaces it.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoiceslist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * 已申请发票列表的 实体
 */
public class havedApplyInvoicesList extends AcBaseResultBean {
    private havedApplyInvoicesListResult appliedTicket = new havedApplyInvoicesListResult();

    public havedApplyInvoicesListResult getAppliedTicket() {
        return appliedTicket;
    }

    public void setAppliedTicket(havedApplyInvoicesListResult appliedTicket) {
        this.appliedTicket = appliedTicket;
    }
}
