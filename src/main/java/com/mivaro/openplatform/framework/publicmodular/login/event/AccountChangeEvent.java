/*
 * Event type for account changes; each constructor hands an optional numeric id and payload
 * unchanged to the event-bus base class, and the constants name the ids.
 */
package com.mivaro.openplatform.framework.publicmodular.login.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class AccountChangeEvent extends SuningOpenplatFormEvent {
    public static final int EVENT_ADD_CODE = 1;
    public static final int EVENT_CHANGE_CODE = 2;

    public AccountChangeEvent(){
        super();
    }

    public AccountChangeEvent(int id){
        super(id);
    }

    public AccountChangeEvent(int id, Object data){
        super(id, data);
    }
}
