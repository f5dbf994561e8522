/*
 * Refresh event carrying a position, an optional source tag and a refresh flag that defaults to
 * true. Each constructor sets a different subset, and the ones taking an id pass it to the
 * superclass.
 */
package com.mivaro.folder.trade.reviewment.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 *  刷新界面事件
 */

public class CEMRefreshUIEvent extends SuningOpenplatFormEvent {

    public String from;

    public int pos;

    public boolean isRefresh = true;

    public CEMRefreshUIEvent() {
        super();
    }

    public CEMRefreshUIEvent(int pos) {
        super();
        this.pos = pos;
    }

    public CEMRefreshUIEvent(int id, int pos, String from) {
        super(id);
        this.pos = pos;
        this.from = from;
    }

    public CEMRefreshUIEvent(int id,int pos) {
        super(id);
        this.pos = pos;
    }

    /**
     * Leaves pos at 0 and from at null, and sets only whether a refresh should happen.
     */
    public CEMRefreshUIEvent(boolean isRefrash) {
        this.isRefresh = isRefrash;
    }
}
