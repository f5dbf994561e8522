package com.mivaro.yuntai.service.eventbus.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * The app is closing: the open screens finish.
 */
public class ExitAppEvent extends SuningEvent {
}
