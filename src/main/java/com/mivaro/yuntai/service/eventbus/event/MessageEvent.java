package com.mivaro.yuntai.service.eventbus.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * The number of unread chat messages changed; the home screen shows it on its badge.
 */
public class MessageEvent extends SuningEvent {
    public int unreadNum;

    public MessageEvent(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
