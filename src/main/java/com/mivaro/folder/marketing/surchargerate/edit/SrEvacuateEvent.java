/*
 * Event type for the clearing case, posted on the framework event bus with a message type such as
 * SR_EVACUATE_SUCCESS and an optional payload object.
 */
package com.mivaro.folder.marketing.surchargerate.edit;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 *服务费清空事件
 */

public class SrEvacuateEvent extends SuningOpenplatFormEvent {
    public static final int SR_EVACUATE_SUCCESS=100001;
    public SrEvacuateEvent() {
    }

    public SrEvacuateEvent(int msgType) {
        super(msgType);
    }

    public SrEvacuateEvent(int msgType, Object bean) {
        super(msgType, bean);
    }
}
