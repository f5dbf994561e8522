package com.mivaro.o2o.module.order.base;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * Eventbus-消息事件
 */
public class OrderEventBusAction extends SuningOpenplatFormEvent {
}
