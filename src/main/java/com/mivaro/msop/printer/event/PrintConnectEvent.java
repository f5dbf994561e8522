/*
 * Adds no fields or logic to SuningEvent; each constructor forwards its arguments unchanged to the
 * matching SuningEvent constructor.
 */
package com.mivaro.msop.printer.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * 蓝牙连接事件
 */
public class PrintConnectEvent extends SuningEvent {

    public PrintConnectEvent() {
    }

    public PrintConnectEvent(int serType) {
        super(serType);
    }

    public PrintConnectEvent(int serType, Object obj) {
        super(serType, obj);
    }
}
