package com.mivaro.selfpurchase.utils;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * EventBus事件传递类.
 */
public class SelfPurchaseEvent extends SuningOpenplatFormEvent {

}
