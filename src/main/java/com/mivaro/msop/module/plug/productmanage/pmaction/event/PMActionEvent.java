/*
 * Empty subclass of the framework event type, used as a product-action event.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class PMActionEvent extends SuningOpenplatFormEvent {
}
