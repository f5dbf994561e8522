/*
 * Bus event signalling that an activity was deleted or stopped. Each constructor passes its type
 * code, and its data if given, straight to the base event.
 */
package com.mivaro.folder.marketing.orderdiscount.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 删除或者停用活动
 */
public class ODDelOrStopAVEvent extends SuningOpenplatFormEvent {
    public static final int SR_DELORSTOP_SUCCESS = 100001;
    public ODDelOrStopAVEvent() {
        super();
    }

    public ODDelOrStopAVEvent(int type) {
        super(type);
    }

    public ODDelOrStopAVEvent(int type, Object data) {
        super(type, data);
    }
}
