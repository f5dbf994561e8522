/*
 * Event carrying a what code and optional argument, passed straight to its event-bus base class.
 */
package com.mivaro.msop.module.print.tools.event;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

public class PrintConnectEvent extends SuningEvent {

    public PrintConnectEvent(int what) {
        super(what);
    }
    public PrintConnectEvent(int what, Object arg1){
        super(what,arg1);
    }
}
