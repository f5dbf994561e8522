/*
 * Bus event that carries only a type code; REFRESH_TOTAL_EVENT is the code defined for it.
 */
package com.mivaro.folder.marketing.orderdiscount.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class ODRefreshTotalEvent extends SuningOpenplatFormEvent {
    public static final int REFRESH_TOTAL_EVENT = 0x11110005;


    public ODRefreshTotalEvent(int type) {
        super(type);
    }

}
