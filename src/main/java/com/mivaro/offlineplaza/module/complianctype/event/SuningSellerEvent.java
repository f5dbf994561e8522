/*
 * Base event holding an integer type code; toString prints that code after a fixed label.
 */
package com.mivaro.offlineplaza.module.complianctype.event;

public class SuningSellerEvent {
	public int eventType;

	@Override
	public String toString() {
		return "SuningEvent: " + String.valueOf(eventType);
	}
}
