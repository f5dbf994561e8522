package com.mivaro.service.ebuy.service.base.event;

/**
 * A message from the chat's channel: id says which kind, data holds the message as parsed from
 * its JSON.
 */
public class YXChannelEvent {
    public int id;
    public Object data;

    public YXChannelEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
