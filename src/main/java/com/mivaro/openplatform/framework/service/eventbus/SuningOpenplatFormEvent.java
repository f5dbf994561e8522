/*
 * Event posted through EventBus: receivers tell events apart by id, and data carries an optional
 * payload that stays null unless given.
 */
package com.mivaro.openplatform.framework.service.eventbus;

/**
 * 经 EventBus 分发的事件：id 区分事件，data 为附带的数据。
 */
public class SuningOpenplatFormEvent {

    public int id;

    public Object data;

    public SuningOpenplatFormEvent() {
    }

    public SuningOpenplatFormEvent(int id) {
        this.id = id;
    }

    public SuningOpenplatFormEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
