package com.mivaro.yuntai.service.eventbus.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * The chat user's information was refreshed.
 */
public class UserInfoEvent extends SuningEvent {
}
