/*
 * Defines an event object for the framework's event bus that carries an integer id in `what` plus
 * an optional payload object. The five constants, 2018 to 2022, are the ids callers pass as
 * `what`.
 */
package com.mivaro.folder.financial.accountcenter.utils;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AcStoreEvent  extends SuningOpenplatFormEvent {

    public final static int ACTIVITY_UPDATE_ADDRESS_EVENT_ID= 2018;
    public final static int ACTIVITY_UPDATE_CHECKED_EVENT_ID= 2019;
    public final static int ACTIVITY_SUBMIT_EVENT_ID= 2020;
    public final static int ACTIVITY_COLICK_EVENT_ID= 2021;
    public final static int ACTIVITY_OPEN_SUBMIT_EVENT_ID= 2022;


    public AcStoreEvent() {

    }
    public AcStoreEvent(int what) {
        super(what);

    }

    public AcStoreEvent(int what, Object obj) {
        super(what, obj);
    }
}
