/*
 * Event type for the edit case, posted on the framework event bus with a message type such as
 * SR_EDIT_SUCCESS and an optional payload object.
 */
package com.mivaro.folder.marketing.surchargerate.edit;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 *编辑服务费事件
 */

public class SrEditEvent extends SuningOpenplatFormEvent {
    public static final int SR_EDIT_SUCCESS=100001;
    public SrEditEvent() {
    }

    public SrEditEvent(int msgType) {
        super(msgType);
    }

    public SrEditEvent(int msgType, Object bean) {
        super(msgType, bean);
    }
}
