/*
 * Defines integer event-type codes 1 to 8, and constructors that pass a type, and optionally a
 * content object, straight to the parent event class.
 */
package com.mivaro.msop.map.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class MapEvent extends SuningOpenplatFormEvent {
    /**
     * Receivers match events by comparing against these values, so changing one breaks that
     * matching.
     */
    public static final int ZEROPOINT=1;
    public static final int GREATERTHANZEROPOINT=2;
    public static final int GREATERTHANTWO=3;
    public static final int CANCLOSURE=4;
    public static final int CONFIRMCLOSURE=5;
    public static final int CANCELCLOSURE=6;
    public static final int REVOCATION=7;
    public static final int DRAWREFERENCERANGE=8;
    public MapEvent() {
        super();
    }

    public MapEvent(int eventType) {
        super(eventType);
    }

    public MapEvent(int eventType,Object eventContent) {
        super(eventType,eventContent);
    }



}
