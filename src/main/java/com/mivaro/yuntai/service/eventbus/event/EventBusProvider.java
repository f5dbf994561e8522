package com.mivaro.yuntai.service.eventbus.event;

import com.mivaro.event.EventBus;
import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * The chat module's door to the app's event bus (com.mivaro.event.EventBus): an event posted here
 * or on that bus reaches, on the main thread, each registered subscriber that has a public
 * onSuningEvent method taking that event's class.
 */
public class EventBusProvider {

    public static void register(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void postEvent(SuningEvent event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
