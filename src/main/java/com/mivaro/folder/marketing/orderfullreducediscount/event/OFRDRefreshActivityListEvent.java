/*
 * Event with no payload beyond the id handed to the superclass.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 满减活动操作活动后，返回刷新列表
 *
 */

public class OFRDRefreshActivityListEvent extends SuningOpenplatFormEvent {

    /**
     * 返回刷新列表事件，0x11110005
     */
    public static final int REFRESH_ACTIVITY_LIST_EVENT = 0x11110005;

    /**
     * The id is not checked, so any value, not only REFRESH_ACTIVITY_LIST_EVENT, can be passed.
     */
    public OFRDRefreshActivityListEvent(int eventId) {
        super(eventId);
    }

}
