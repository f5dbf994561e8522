/*
 * Event type for the platform event bus, built with superclass defaults or fixed code 2018.
 */
package com.mivaro.accountcenter.utils;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcStoreEvent extends SuningOpenplatFormEvent {
    public AcStoreEvent() {
        super();
    }

    public AcStoreEvent(byte type) {
        super(2018);
    }
}
