/*
 * Bus event that carries only a type code; EDIT_ACTIVITY_EVENT is the code defined for it.
 */
package com.mivaro.folder.marketing.orderdiscount.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class ODEditActivityEvent extends SuningOpenplatFormEvent{

    public static final int EDIT_ACTIVITY_EVENT = 0x11110004;


    public ODEditActivityEvent(int type) {
        super(type);
    }

}
