/*
 * Defines the framework event used for message pushes; PUSH_EVENT_ID is its id constant, and the
 * constructors pass an id and optional data to the base event.
 */
package com.mivaro.msop.push.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 消息推送事件
 */
public class PushEvent extends SuningOpenplatFormEvent {

    public static final int PUSH_EVENT_ID = 0x900001;

    public PushEvent() {
    }

    public PushEvent(int eventId) {
        super(eventId);
    }

    public PushEvent(int eventId, Object data) {
        super(eventId, data);
    }
}
