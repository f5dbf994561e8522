/*
 * Event whose byte constructor ignores its argument and sets id to 1, the id the fee list
 * refreshes on.
 */
package com.mivaro.accountcenter.module.ordersettlement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcOrderSettlementHandle extends SuningOpenplatFormEvent {
    public AcOrderSettlementHandle() {
    }

    public AcOrderSettlementHandle(byte marker) {
        this.id = 1;
    }
}
