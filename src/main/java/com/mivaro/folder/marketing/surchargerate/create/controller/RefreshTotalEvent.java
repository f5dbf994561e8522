/*
 * Event subclass that passes an integer type code to its parent; REFRESH_TOTAL_EVENT is the code
 * it defines.
 */
package com.mivaro.folder.marketing.surchargerate.create.controller;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class RefreshTotalEvent extends SuningOpenplatFormEvent {

    public static final int REFRESH_TOTAL_EVENT = 0x11110005;

    public RefreshTotalEvent(int type) {
        super(type);
    }
}
