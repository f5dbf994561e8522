/*
 * Event with an integer id and an optional data payload, both inherited from
 * SuningOpenplatFormEvent, and REFRESH_HAS_OPEN_INVOICE_LIST (1) is the only id constant defined
 * here.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcInvoiceManagementHandle extends SuningOpenplatFormEvent {

    //刷新已开发票列表
    public static final int REFRESH_HAS_OPEN_INVOICE_LIST = 1;

    public AcInvoiceManagementHandle() {
    }

    public AcInvoiceManagementHandle(int id) {
        this.id = id;
    }

    public AcInvoiceManagementHandle(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
