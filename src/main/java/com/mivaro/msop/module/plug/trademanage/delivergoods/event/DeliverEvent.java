/*
 * Adds nothing to SuningOpenplatFormEvent, so only its type sets it apart from the base.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class DeliverEvent extends SuningOpenplatFormEvent {
}
