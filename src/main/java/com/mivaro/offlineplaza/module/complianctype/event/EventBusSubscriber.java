/*
 * Callback contract for receiving user events.
 */
package com.mivaro.offlineplaza.module.complianctype.event;

public interface EventBusSubscriber {
	void onSuningEvent(UserEvent event);
}
