/*
 * Event object posted on the event bus to ask the invoice list to refresh, carrying id 1.
 */
package com.mivaro.accountcenter.module.invoicemanagement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcInvoiceManagementHandle extends SuningOpenplatFormEvent {
    // 用于刷新发票列表 id值 = 1

    public AcInvoiceManagementHandle(){

    }
    public AcInvoiceManagementHandle(byte id) {
        super();
        // The id is 1 whatever byte is passed, which is the value the opened-invoices fragment
        // checks.
        this.id = 1;
    }
}
