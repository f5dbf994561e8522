/*
 * Extends SuningOpenplatFormEvent with a public int position beside the inherited id and data.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class ExpressNoEvent extends SuningOpenplatFormEvent {
    public int position;

    public ExpressNoEvent(int id, Object data) {
        super(id, data);
    }

    /**
     * Assigns the inherited fields directly, so the implicit super() call needs a no-argument base
     * constructor; the other constructor leaves position at 0.
     */
    public ExpressNoEvent(int id, int position, Object data) {
        this.id = id;
        this.position = position;
        this.data = data;
    }
}
