/*
 * Event-bus message carrying a chosen express company as its data. The id names the flow that
 * posted it, and position can tag a row; position stays 0 when the two-argument constructor is
 * used.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class LogisticCompanyEvent extends SuningOpenplatFormEvent {
    //4PS回传地址
    public static final int LOGISTICCOMPANY_4PS_C_ID = 1;
    //海外购回传地址
    public static final int LOGISTICCOMPANY_HWG=2;
    public int position;

    public LogisticCompanyEvent(int id, Object data) {
        super(id, data);
    }

    public LogisticCompanyEvent(int id, int position, Object data) {
        this.id = id;
        this.position = position;
        this.data = data;
    }
}
