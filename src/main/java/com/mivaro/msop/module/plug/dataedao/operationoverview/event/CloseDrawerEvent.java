/*
 * An event type that passes an id, and optionally an object, straight to the framework event base
 * class without adding state.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class CloseDrawerEvent extends SuningOpenplatFormEvent {
    public CloseDrawerEvent(int id) {
        super(id);
    }

    public CloseDrawerEvent(int id, Object object) {
        super(id, object);
    }
}
