package com.mivaro.cevaluationmanagement.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * Des :定义事件刷新所有UI界面  RefreshUIEvent
 */
public class CEMRefreshUIEvent extends SuningOpenplatFormEvent {

    /**
     * 刷新所有部分
     */
    public boolean refreshAll = true;
    /**
     * 刷新部分所在的具体位置
     */
    public int refreshType;
    /**
     * 刷新部分所带的唯一表标识
     */
    public String refreshTag;

    /**
     * 构造方法
     */
    public CEMRefreshUIEvent() {

    }

    /**
     * @param eventId     事件Id
     * @param refreshType 刷新具体位置
     * @param refreshTag  刷新部分所带的唯一表标识
     */
    public CEMRefreshUIEvent(int eventId, int refreshType, String refreshTag) {
        // refreshAll is left untouched here and stays true; eventId goes to the base event.
        super(eventId);
        this.refreshType = refreshType;
        this.refreshTag = refreshTag;
    }


}
