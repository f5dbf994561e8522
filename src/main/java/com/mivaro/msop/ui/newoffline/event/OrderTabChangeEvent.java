/*
 * Event that carries an order tab identifier in the public oneTab field; the no-argument form
 * leaves it null.
 */
package com.mivaro.msop.ui.newoffline.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class OrderTabChangeEvent extends SuningOpenplatFormEvent {

    public OrderTabChangeEvent() {
    }

    public OrderTabChangeEvent(String oneTab) {
        this.oneTab = oneTab;
    }

    public String oneTab;
}
