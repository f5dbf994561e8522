/*
 * Holds a single event name string, stored and returned unchanged by its getter and setter.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.result;

import java.io.Serializable;

public class EventCollection implements Serializable {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
