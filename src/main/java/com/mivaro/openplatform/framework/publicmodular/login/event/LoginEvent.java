/*
 * Login outcome event; each constructor hands an optional id and payload unchanged to the
 * event-bus base class.
 */
package com.mivaro.openplatform.framework.publicmodular.login.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 登陆事件
 *
 */

public class LoginEvent extends SuningOpenplatFormEvent {
    /**
     * Ids 1 and 2 recur in the other login events, so read an id together with its event class.
     */
    public static final int ID_LOGIN_SUCCESS = 1;
    public static final int ID_LOGIN_FAIL = 2;

    public LoginEvent(){
        super();
    }

    public LoginEvent(int id){
        super(id);
    }

    public LoginEvent(int id, Object data){
        super(id, data);
    }
}
