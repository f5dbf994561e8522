/*
 * Event whose byte type code widens into the inherited int eventType.
 */
package com.mivaro.complianctype.event;

public class SoComplainManageHandle extends SuningSellerEvent {

    public SoComplainManageHandle() {
    }

    public SoComplainManageHandle(byte eventType) {
        this.eventType = eventType;
    }

}
