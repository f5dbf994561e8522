/*
 * Event passed through the platform event bus, carrying an integer id and optional data in fields
 * set on the base class.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcInvoiceInfoHandle extends SuningOpenplatFormEvent {
    /**
     * Id telling receivers to refresh the invoice list fragment.
     */
    public static final int REFRESH_INVOICE_SYNTHESIS_LIST_FRAGMENT = 1;

    public AcInvoiceInfoHandle() {
    }

    public AcInvoiceInfoHandle(int id) {
        super.id = id;
    }

    public AcInvoiceInfoHandle(int id, Object data) {
        super.id = id;
        super.data = data;
    }
}
