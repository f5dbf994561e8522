/*
 * Event bus message that carries the chosen express company as its parameter, always created with
 * event code 1.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class LogisticCompanyEvent extends SuningOpenplatFormEvent {
    /**
     * 构造函数
     * @param param
     * 携带的参数
     */
    public LogisticCompanyEvent(Object param) {
        super(1, param);
    }
}
