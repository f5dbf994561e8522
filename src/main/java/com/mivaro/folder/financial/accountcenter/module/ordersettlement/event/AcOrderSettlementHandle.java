/*
 * Event object whose inherited id and data fields carry a message code and an optional payload.
 * The fee list fragment reloads its data when the id equals REFRESH_TRANSACTION_SERVICE_FEE_LIST.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 财务中心，订单结算章模块，消息事件处理
 */
public class AcOrderSettlementHandle extends SuningOpenplatFormEvent {
    public AcOrderSettlementHandle() {}

    public AcOrderSettlementHandle(int id) {
        this.id = id;
    }

    public AcOrderSettlementHandle(int id, Object data) {
        this.id = id;
        this.data = data;
    }

    @SuppressWarnings("unused")
    public static final int REFRESH_TRANSACTION_SERVICE_FEE_LIST = 1;

}
