/*
 * Event type for the event bus signalling that an activity was deleted or stopped. The
 * constructors pass an event constant and an optional payload to the parent.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class SrDelOrStopAVEvent  extends SuningOpenplatFormEvent {
    /**
     * Event constant for a successful delete or stop.
     */
    public static final int SR_DELORSTOP_SUCCESS        = 100001;

    public SrDelOrStopAVEvent() {
    }

    public SrDelOrStopAVEvent(int eventConstant) {
        super(eventConstant);
    }

    public SrDelOrStopAVEvent(int eventConstant, Object obj) {
        super(eventConstant, obj);
    }
}
