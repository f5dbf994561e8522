/*
 * Event-bus event whose id is one of the four constants 2011 to 2014. The constructors hand the id
 * and an optional payload object unchanged to the base class.
 */
package com.mivaro.folder.goods.selfpurchase.utils;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class SelfPurchaseEvent extends SuningOpenplatFormEvent {
    public static final int CANCEL_EVENT_ID = 2011;
    public static final int RESCHEDULED_EVENT_ID = 2012;
    public static final int CREATE_EVENT_ID = 2013;
    public static final int CONFIRM_EVENT_ID = 2014;

    public SelfPurchaseEvent(){}
    public SelfPurchaseEvent(int id) {
        super(id);
    }
    public SelfPurchaseEvent(int id, Object obj){
        super(id, obj);
    }
}
