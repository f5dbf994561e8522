package com.mivaro.yuntai.service.eventbus;

/**
 * Base of the events that EventBusProvider hands to its subscribers' onSuningEvent methods: an
 * event type and an optional payload.
 */
public class SuningEvent {
    private int eventType;
    private Object data;

    public SuningEvent() {
    }

    public SuningEvent(int eventType) {
        this.eventType = eventType;
    }

    public SuningEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
