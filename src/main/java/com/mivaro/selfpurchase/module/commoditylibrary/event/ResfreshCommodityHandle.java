/*
 * Event with no fields or behaviour of its own; receivers can only match on its type.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 刷新列表
 */

public class ResfreshCommodityHandle extends SuningOpenplatFormEvent {
    public ResfreshCommodityHandle() {
    }
}
