package com.mivaro.yuntai.service.eventbus.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * The chat user's online status changed (on, busy, away, hide, off).
 */
public class StatusEvent extends SuningEvent {
    public String status;

    public StatusEvent(String status) {
        this.status = status;
    }
}
