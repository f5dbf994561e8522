/*
 * Event that carries a chosen express company as data under one of two ids. The three-argument
 * form also carries a row position, and the two-argument form leaves position at 0.
 */
package com.mivaro.msop.module.plug.trademanage.logisticcompany.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class LogisticCompanyEvent extends SuningOpenplatFormEvent {

    public static final int LOGISTICCOMPANY_4PS_C_ID = 1;
    public static final int LOGISTICCOMPANY_HWG = 2;
    public int position;

    public LogisticCompanyEvent(int id,Object data) {
        super(id, data);
    }

    public LogisticCompanyEvent(int id,int position,Object data) {
        this.id = id;
        this.position = position;
        this.data = data;
    }
}
