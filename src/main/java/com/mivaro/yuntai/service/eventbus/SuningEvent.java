package com.mivaro.yuntai.service.eventbus;

/**
 * Base of the events that EventBusProvider hands to its subscribers' onSuningEvent methods: an
 * event type and an optional payload.
 */
public class SuningEvent {
    public int id;
    public Object data;

    public SuningEvent() {
    }

    public SuningEvent(int eventType) {
        this.id = eventType;
    }

    public SuningEvent(int eventType, Object data) {
        this.id = eventType;
        this.data = data;
    }

    public int getEventType() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
