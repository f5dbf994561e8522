/*
 * Event object carrying one public checked flag, set when it is constructed.
 */
package com.mivaro.msop.ui.newmessage.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * @Description: 消息选择列表
 **/
public class ChangeMessageTypeEvent extends SuningEvent {

    public boolean checked;

    public ChangeMessageTypeEvent(boolean checked) {
        this.checked = checked;
    }
}
