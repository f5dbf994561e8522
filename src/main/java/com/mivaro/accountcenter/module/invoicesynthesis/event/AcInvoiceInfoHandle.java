/*
 * Event-bus message whose byte constructor sets id to 1, which the invoice list fragment answers
 * by reloading its first page.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcInvoiceInfoHandle extends SuningOpenplatFormEvent {

    public AcInvoiceInfoHandle() {
    }

    /**
     * 发票列表刷新
     */
    public AcInvoiceInfoHandle(byte flag) {
        id = 1;
    }

}
