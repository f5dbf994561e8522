package com.mivaro.yuntai.service.eventbus.event;

/**
 * A screen registered with EventBusProvider: it hears of login changes and of the app's exit.
 */
public interface EventBusSubscriber {
    void onSuningEvent(UserEvent event);

    void onSuningEvent(ExitAppEvent event);
}
