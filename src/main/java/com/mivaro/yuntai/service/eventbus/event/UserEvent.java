package com.mivaro.yuntai.service.eventbus.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * The chat user logged in or out.
 */
public class UserEvent extends SuningEvent {
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;

    public UserEvent(int type) {
        super(type);
    }
}
