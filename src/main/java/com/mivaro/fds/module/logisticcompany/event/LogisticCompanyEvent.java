/*
 * Carries a logistics-company choice through the event bus: an id naming the kind of choice, an
 * optional list position and the chosen data object.
 */
package com.mivaro.fds.module.logisticcompany.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 物流公司选择回调
 */
public class LogisticCompanyEvent extends SuningOpenplatFormEvent {
    public static final int LOGISTICCOMPANY_4PS_C_ID = 1;
    /**
     * Ids for the two kinds of choice; the company screen in this code posts only
     * LOGISTICCOMPANY_4PS_C_ID.
     */
    public static final int LOGISTICCOMPANY_HWG = 2;// 海外购物流公司

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    public int position;

    public LogisticCompanyEvent(int id, Object data) {
        super(id, data);
    }

    /**
     * Sets the inherited id and data fields directly, along with position, instead of passing them
     * to the two-argument super constructor.
     */
    public LogisticCompanyEvent(int id, int position, Object data) {
        this.id = id;
        this.position = position;
        this.data = data;
    }
}
