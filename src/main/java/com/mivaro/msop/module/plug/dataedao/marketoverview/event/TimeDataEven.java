/*
 * Event for the platform event bus that carries an id and a result object; the two constants are
 * the ids defined here.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class TimeDataEven extends SuningOpenplatFormEvent {
    public static final int EVENT_BAND_ID = 44444;
    public static final int EVENT_DAN_ID = 44445;

    public TimeDataEven(int eventId, Object resultObj) {
        super(eventId, resultObj);
    }
}
