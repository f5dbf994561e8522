/*
 * Event with no fields of its own, built either bare or with an integer message code passed to the
 * base event class.
 */
package com.mivaro.msop.module.pluginmanager.utils;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class RefreshHomeEvent extends SuningOpenplatFormEvent {
    public RefreshHomeEvent() {
        super();
    }

    public RefreshHomeEvent(int messageWhat) {
        super(messageWhat);
    }
}
