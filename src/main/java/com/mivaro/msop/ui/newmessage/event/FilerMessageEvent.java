/*
 * Event carrying a tab position; NewMessageImportantFragment shows its filter popup only when that
 * position equals its own tabIndex.
 */
package com.mivaro.msop.ui.newmessage.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * @Description:  消息筛选
 **/
public class FilerMessageEvent extends SuningEvent {
    private int position;

    public int getPosition() {
        return position;
    }

    /**
     * Returns this so the position can be set where the event is created.
     */
    public FilerMessageEvent setPosition(int position) {
        this.position = position;
        return this;
    }
}
