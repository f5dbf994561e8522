/*
 * Event with an int type and a String payload, posted to tell the audit list screen which lists to
 * reload.
 */
package com.mivaro.folder.shop.youhuo.examine.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

public class ExamineRefreshEvent extends SuningEvent {
    public ExamineRefreshEvent(int type, String data) {
        super(type, data);
    }
}
