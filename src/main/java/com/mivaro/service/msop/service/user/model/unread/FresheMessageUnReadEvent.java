package com.mivaro.service.msop.service.user.model.unread;

/**
 * Asks the message list to reload its unread counts.
 */
public class FresheMessageUnReadEvent {
    public boolean refresh;

    public FresheMessageUnReadEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
