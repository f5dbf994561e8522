/*
 * Logout event whose constructors hand an optional id and payload to the event-bus base class; the
 * single defined id is 1.
 */
package com.mivaro.openplatform.framework.publicmodular.login.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 登出事件
 *
 */

public class LogoutEvent extends SuningOpenplatFormEvent {
    public static final int ID_LOGOUT = 1;
    public LogoutEvent(){
        super();
    }

    public LogoutEvent(int id){
        super(id);
    }

    public LogoutEvent(int id, Object data){
        super(id, data);
    }
}
