/*
 * Event for the open-platform event bus that reports a position being added or changed.
 */
package com.mivaro.folder.shop.subaccount.positionmanager;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * @description:职务管理事件
 */

public class SubPositionEvent extends SuningOpenplatFormEvent {

    /**
     * Type codes passed as the event type; adding and modifying use distinct values.
     */
    public static final int SUB_ADD_POST_EVENT_ID = 10001;

    public static final int SUB_MODIFY_POST_EVENT_ID = 10002;

    public SubPositionEvent() {
    }

    public SubPositionEvent(int type) {
        super(type);
    }

    public SubPositionEvent(int type, Object param) {
        super(type, param);
    }
}
