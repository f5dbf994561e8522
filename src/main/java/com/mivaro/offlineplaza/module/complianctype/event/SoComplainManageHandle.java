/*
 * Event subclass whose constructor sets the inherited event type code.
 */
package com.mivaro.offlineplaza.module.complianctype.event;

public class SoComplainManageHandle extends SuningSellerEvent {
	public SoComplainManageHandle(int eventType) {
		super.eventType = eventType;
	}
}
